/*
 * Opens a screen that only shows the regist_activity layout, with no bound views or listeners.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.R;

public class RegistActivity extends HoleBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.regist_activity);
        super.onCreate(savedInstanceState);
    }
}
