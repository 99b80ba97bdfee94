/*
 * Runs the launch screen: it reads the app's version code, shows a consent dialog until the user
 * accepts it once, then after a short delay routes to the guide, main or login screen. Acceptance
 * is stored under "isBox" in the shared preferences, so later launches skip the dialog. Routing
 * happens in goToGuideActivity, which the handler schedules after both the accepted path and the
 * already-accepted path. The last version that passed through the splash is stored under
 * "isFirsts", and this decides whether the guide shows again.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.NavigationBarUtil;
import com.obnedor.nei.com.Utils.StatusBarUtil;
import com.obnedor.nei.com.View.MyFitimage;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

public class SplashActivity extends AppCompatActivity {
    /**
     * Stays 0 when the package lookup fails, and 0 then matches the default "isFirsts" value used
     * in the routing check.
     */
    private int versionCode;
    private PackageInfo info;
    private static final int SHOW_TIME_MIN = 500;
    private GuidePage page;
    private long mStartTime;
    /**
     * Any message sent here, whatever its what, only schedules the routing runnable SHOW_TIME_MIN
     * milliseconds later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            mHandler.postDelayed(goToGuideActivity, SHOW_TIME_MIN);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
             versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StatusBarUtil.setTranslucentStatus(SplashActivity.this);
        boolean b = NavigationBarUtil.hasNavigationBar(SplashActivity.this);
        if (b) {
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));
            b = NavigationBarUtil.hasNavigationBar(SplashActivity.this);
        }
        setContentView(R.layout.splash_activity);
        MyFitimage fitimage=findViewById(R.id.image);
        fitimage.setRatio(1.77f);
        mStartTime = System.currentTimeMillis();
        // An earlier acceptance skips the dialog and goes straight to the delayed routing;
        // otherwise the dialog's agree button triggers that same routing.
        if (Myapplication.sp.getBoolean("isBox", false)) {
            mHandler.sendMessage(Message.obtain());
        } else {
            ShowDialog();
        }

    }

    /**
     * Builds a non-dismissable consent dialog whose body text has two colored, clickable ranges
     * that open the agreement and privacy screens.
     */
    private void ShowDialog() {
        RxDialogSureCancel dialogSure = new RxDialogSureCancel(SplashActivity.this);
        // Both flags are off, so back presses and outside touches cannot close the dialog; the
        // user must choose a button.
        dialogSure.setCancelable(false);
        dialogSure.setCanceledOnTouchOutside(false);
        dialogSure.setTitle("用户协议和隐私政策");
        // The cancel slot carries the agree label and the sure slot carries the decline label, so
        // the cancel listener below is the accept path.
        dialogSure.setCancel("同意");
        dialogSure.setSure("不同意");
        dialogSure.getTitleView().setTextSize(16);
        TextView contentView = dialogSure.getContentView();
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(16f);
        dialogSure.getCancelView().setTextColor(getResources().getColor(R.color.colorhomeblue));
        SpannableStringBuilder builder = new SpannableStringBuilder("为了提供更好更完整的服务，我们的APP需要收集你的设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorhomeblue));
        // The offsets 44 to 50 and 51 to 57 are fixed character indices into the text above, so
        // any change to that text moves what gets colored and linked.
        builder.setSpan(blueSpan, 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueSpanS = new ForegroundColorSpan(getResources().getColor(R.color.colorhomeblue));
        builder.setSpan(blueSpanS, 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links would not react.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new TextClick(), 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextClickS(), 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(builder);
        dialogSure.show();
        dialogSure.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSure.dismiss();
                // Declining closes the splash without saving anything, so the dialog appears again
                // on the next launch.
                finish();
            }
        });
        dialogSure.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSure.dismiss();
                // commit writes synchronously, so the flag is saved before routing starts.
                Myapplication.editor.putBoolean("isBox", true).commit();
                mHandler.sendMessage(Message.obtain());
            }
        });
    }

    /**
     * Clickable span that opens AgreeMentAct; updateDrawState removes the underline so only the
     * color span marks the link.
     */
    public class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(SplashActivity.this, AgreeMentAct.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Clickable span that opens PricyAct, with the same underline removal as TextClick.
     */
    public class TextClickS extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent(SplashActivity.this, PricyAct.class);
            startActivity(intent);
        }

        private boolean checkApk(String packname) {
            if (TextUtils.isEmpty(packname)) {
                return false;
            } else {
                try {
                    getPackageManager().getPackageInfo(packname, PackageManager.GET_UNINSTALLED_PACKAGES);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Uri uri = Uri.parse("market://details?id= " + packname);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return false;
                }
            }
        }
    }

    /**
     * Example: with versionCode 5 and "isFirsts" at its default 0, the guide opens. Once 5 has
     * been stored, the "isLogin" flag picks MainActivity or LoginActivity. Every branch finishes
     * the splash.
     */
    Runnable goToGuideActivity = new Runnable() {
        @Override
        public void run() {
            if (Myapplication.sp.getInt("isFirsts",0)!=versionCode){
                startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                finish();
            }else {
                if (Myapplication.sp.getBoolean("isLogin", false)) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }
                // Runs after every branch, so the guide only appears again once versionCode
                // changes.
                Myapplication.editor.putInt("isFirsts",versionCode).commit();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending delayed runnable, so a splash closed within the 500 ms window does not
        // later start another screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
