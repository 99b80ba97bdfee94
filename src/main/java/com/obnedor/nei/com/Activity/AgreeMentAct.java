/*
 * Shows the user agreement layout; its only behaviour is closing the screen when the back arrow is
 * tapped.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.R;

/**
 * 用户协议界面
 */
public class AgreeMentAct extends HoleBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_act);
        findViewById(R.id.arrow_back).setOnClickListener(v -> finish());
    }
}
