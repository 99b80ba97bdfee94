/*
 * Shows the privacy policy layout with the base screen's translucent status bar and fixed font
 * scale; the back arrow finishes the screen.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.R;

/**
 * 隐私政策界面
 */
public class PricyAct extends HoleBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pricy_act);
        findViewById(R.id.arrow_back).setOnClickListener(v -> finish());
    }
}
