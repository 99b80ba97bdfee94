/*
 * Base activity that, on creation, passes itself to StatusBarUtil for status-bar setup and offers
 * a helper that hides the navigation bar. It keeps text at the default font scale: getResources
 * resets the resources whenever the system scale differs, and onConfigurationChanged calls the
 * same reset so a font change made while the activity runs is undone before the superclass handles
 * it. Two static helpers compare the full display size with the size left to the app, to detect
 * and measure on-screen system keys.
 */
package com.obnedor.nei.com.Base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.obnedor.nei.com.Utils.StatusBarUtil;

public class HoleActivity extends Activity {

    public String name = "hole";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
    }


    /**
     * Nothing happens below API 12. APIs 12 to 18 only hide the navigation bar. From 19 on, the
     * status bar is hidden too, and IMMERSIVE_STICKY lets a swipe show the bars only briefly
     * before they hide again.
     */
    protected void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies its font reset before the superclass sees the new
        // configuration.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //防止系统字体影响

        if (res.getConfiguration().fontScale != 1) {//非默认值
            // setToDefaults resets every field of this Configuration, so the resources are updated
            // with a full default configuration, not just a corrected fontScale.
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;

    }

    @TargetApi(17)
    public static boolean isHaveSoftKey(Activity activity) {
        // 虚拟键盘这里先默认没有
        boolean flag = false;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        int displayHeight = dm.heightPixels;
        int displayWidth = dm.widthPixels;
        // The same DisplayMetrics object is refilled here, so the full-display values have to be
        // read before this call.
        display.getMetrics(dm);
        int realHeight = dm.heightPixels;
        int realWidth = dm.widthPixels;

        // getRealMetrics gives the whole display and getMetrics the area left to the app, so any
        // positive gap means system keys take space. For example, 2340 real against 2214 usable
        // height returns true.
        int calculateHeight = displayHeight - realHeight;
        int calculateWidth = displayWidth - realWidth;

        if (calculateHeight > 0 || calculateWidth > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns only the height gap, for example 2340 - 2214 = 126 px. It is 0 when the keys sit at
     * the side or are absent, and it needs API 17 for getRealMetrics.
     */
    @TargetApi(17)
    public static int getBottomSoftKeysHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int displayHeight = dm.heightPixels;
        display.getMetrics(dm);
        int realHeight = dm.heightPixels;
        int calculateHeight = displayHeight - realHeight;
        return calculateHeight;
    }

    @Override
    protected void onDestroy() {
        // getClass() logs the concrete subclass being destroyed, not HoleActivity.
        Log.i(getClass().getName(), "销毁执行");
        super.onDestroy();
    }
}
