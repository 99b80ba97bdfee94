/*
 * Login screen. It checks that both username and password are filled in, sends them through
 * NetBaseUtil's login call on an IO thread, and handles the reply on the main thread. When a reply
 * has code 0 and non-null data, the data is saved through FileUtils under the key "User", the
 * "isLogin" flag is set, and MainActivity is opened; MainActivity reads that same "User" object
 * back. The agreement line below the form has two clickable spans that open the agreement and
 * privacy screens. The login subscription is kept in a field so onDestroy can cancel a request
 * that is still running.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.StatusBarUtil;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {



    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_plus)
    ImageView addPlus;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.title_name)
    ImageView titleName;
    @BindView(R.id.user_editext)
    EditText userEditext;
    @BindView(R.id.user_layout)
    LinearLayout userLayout;
    @BindView(R.id.password_editext)
    EditText passwordEditext;
    @BindView(R.id.password_layput)
    LinearLayout passwordLayput;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.bottom)
    ImageView bottom;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.bottome_layout)
    LinearLayout bottomeLayout;
    /**
     * Filled from the package info in onCreate. It stays 0 if the lookup fails, and 0 is then what
     * gets stored.
     */
    private int versionCode;
    private StringBuffer tra;
    /**
     * Reference to the latest login request. Each LoginUser call replaces it, so only the most
     * recent request is cancelled in onDestroy.
     */
    private Subscription loginSubscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        // Span offsets are character indexes into this text. Characters 5 to 10 (the end value 11
        // is exclusive) are the first bracketed title, and 12 to the end is the second, so the
        // four setSpan ranges below must change if the wording changes.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("同意星河通《用户协议》和《隐私政策》");
        ForegroundColorSpan colorSpanone = new ForegroundColorSpan(getResources().getColor(R.color.colorhomeblue));
        spannableStringBuilder.setSpan(colorSpanone,5,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpantwo = new ForegroundColorSpan(getResources().getColor(R.color.colorhomeblue));
        spannableStringBuilder.setSpan(colorSpantwo,12,spannableStringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the TextView to the ClickableSpans. Without it the
        // spans still draw, but clicks on them do nothing.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Each title range gets both a color span and a click span, so the colored text and the
        // tappable area cover exactly the same characters.
        spannableStringBuilder.setSpan(new TextClick(),5,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextClickS(),12,spannableStringBuilder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spannableStringBuilder);
        login.setOnClickListener(this);
        try {
            // If the lookup throws NameNotFoundException, the trace is printed and execution
            // continues with versionCode still 0.
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version code is written under "isFirsts" every time this screen is created, whether
        // or not the login later succeeds.
        Myapplication.editor.putInt("isFirsts",versionCode).commit();
        /**
         * 监听输入法回车事件
         */
        passwordEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The check uses the field's configured IME option, not actionId, so any editor
                // action from a field set to IME_ACTION_SEND triggers validation. Returning true
                // consumes the action even when validation fails. With any other option, false
                // lets the system handle the action.
                if (passwordEditext.getImeOptions() ==  EditorInfo.IME_ACTION_SEND){
                    if (VerifyText()){
                        LoginUser();
                    }
                    return true;
                }
                return  false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the callbacks from dismissing the dialog or starting MainActivity
        // after this activity is gone.
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the login button is registered with this listener in onCreate. Any other id falls
        // to default and is ignored.
        switch (view.getId()){
            case R.id.login:
                if (VerifyText())
                    LoginUser();
                break;
                default:
                    break;
        }
    }


    /**
     * 校验输入是否为空
     */
    private boolean VerifyText() {
        // The username is checked first, so when both fields are empty only the username message
        // shows. TextUtils.isEmpty treats null and zero length as empty, but a value of spaces
        // passes.
        if (TextUtils.isEmpty(userEditext.getText())) {
            RxToast.normal("用户名不能为空！");
            return false;
        } else if (TextUtils.isEmpty(passwordEditext.getText())) {
            RxToast.normal("密码不能为空！");
            return false;
        }
        return true;
    }

    /**
     * Shows a loading dialog, then runs the request on an IO thread (subscribeOn) and delivers
     * results on the main thread (observeOn), which the callbacks need because they touch views
     * and start activities. The dialog is a local captured by the callbacks and is dismissed in
     * onCompleted or onError.
     */
    void  LoginUser(){
        RxDialog dia = new RxDialog(this);
        dia.setContentView(R.layout.loading_data);
        dia.show();
        loginSubscription = NetBaseUtil
                .getInstance()
                .login(userEditext.getText().toString(),passwordEditext.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<UserBean>>() {
                    @Override
                    public void onCompleted() {
                        dia.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RxToast.normal("登录失败");
                        dia.dismiss();
                    }

                    @Override
                    public void onNext(HoleMolde<UserBean> result) {
                        // A code of 0 with null data does nothing here, and the dialog closes in
                        // onCompleted. A non-zero code shows the server's message and keeps the
                        // user on this screen.
                        if (result.getResp_code() == 0) {
                            if (result.getDatas() != null) {
                               // MainActivity loads this "User" object in its onCreate for the
                               // push alias and the project request, so it has to be saved before
                               // MainActivity is started.
                               FileUtils.saveObject(Myapplication.mcontext,"User",result.getDatas());
                               Myapplication.editor.putBoolean("isLogin",true).commit();
                               Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                               startActivity(intent);
                               // finish removes the login screen from the back stack, so Back from
                               // MainActivity does not return here.
                               finish();
                            }
                        } else { // 错误的请求
                            RxToast.error(result.getResp_msg());
                        }
                    }
                });
    }
    ArrayList stringList = new ArrayList();
    int size =  504;

    /**
     * Click span for the first bracketed title. It opens AgreeMentAct.
     */
    public class TextClick extends ClickableSpan{
        @Override
        public void onClick(@NonNull View view) {

        startActivity(new Intent(LoginActivity.this,AgreeMentAct.class));

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // There is no super call. This drops both the underline and ClickableSpan's default
            // link color, so the visible color comes from the ForegroundColorSpan set on the same
            // range.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Click span for the second bracketed title. It opens PricyAct and is drawn the same way as
     * TextClick.
     */
    public class TextClickS extends ClickableSpan{
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(@NonNull View view) {
            startActivity(new Intent(LoginActivity.this,PricyAct.class));
        }
        private void JumpJd(){
            String pkg = "com.jingdong.app.mall";
            checkApk(pkg);
        }



        /**
         * Returns true when getPackageInfo finds the package. A null or empty name returns false
         * at once. If the package is not found, getPackageInfo throws, a market details view is
         * opened for the name, and false is returned. The GET_UNINSTALLED_PACKAGES flag also
         * matches packages that were removed with their data kept.
         */
        private boolean checkApk(String pkg){
            if (TextUtils.isEmpty(pkg)){
                return false;
            }
            try {
                getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
                Uri uri = Uri.parse("market://details?id= " + pkg);
                Intent mIntent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(mIntent);
                return false;
            }
        }
        private void LoopRun(){
            try {
           Intent intent  = new Intent(LoginActivity.this,PricyAct.class);
           stringList.add(tra.toString());
           intent.putStringArrayListExtra("str",stringList);
             Log.e("Bind","" + stringList.size());
            }catch (Exception e){
                e.printStackTrace();
            }
            LoopRun();
        }
    }
    private Handler mhandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
