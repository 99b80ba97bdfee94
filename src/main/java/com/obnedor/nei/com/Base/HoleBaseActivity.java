package com.obnedor.nei.com.Base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.obnedor.nei.com.Utils.StatusBarUtil;

/**
 * Base of most screens: translucent status bar, font scale kept at 1. onCreate neither sets nor
 * needs the content view, so subclasses may call setContentView and ButterKnife.bind before or
 * after super.onCreate.
 */
public class HoleBaseActivity extends AppCompatActivity {

    public String name = "hole";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 防止系统字体影响: only fontScale is reset, the rest of the configuration is kept.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration(res.getConfiguration());
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onDestroy() {
        Log.i(getClass().getName(), "销毁执行");
        super.onDestroy();
    }
}
