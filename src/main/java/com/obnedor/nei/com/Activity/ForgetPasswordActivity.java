/*
 * Changes the stored user's password. onCreate binds the views, makes the status bar translucent
 * and loads a UserBean saved under the key "User"; its token goes with the change request. Tapping
 * the button runs verfiy over the original, new and confirm fields. Only if every check passes is
 * a waiting dialog shown and ForgetPassword sent. The network callbacks then dismiss the dialog,
 * show a failure toast or finish the screen.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.StatusBarUtil;
import com.obnedor.nei.com.View.CustomDialog;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordActivity extends HoleBaseActivity implements View.OnClickListener {
    /**
     * Waiting dialog created by showiosDialog on each submit and dismissed by the request
     * callbacks; it stays null until the first submit.
     */
    private CustomDialog dialog1;
    @BindView(R.id.forget_arrow)
    ImageView forgetArrow;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.jj)
    StatusBarHeightView jj;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.text_smscode)
    TextView textSmscode;
    @BindView(R.id.forget_yuan)
    EditText forgetYuan;
    @BindView(R.id.forget_smscode)
    EditText forgetSmscode;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.forget_newpassword)
    EditText forgetNewpassword;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.forget_conpassword)
    EditText forgetConpassword;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.forget_button)
    TextView forgetButton;

    /**
     * Read once in onCreate; its token authorises the password change request.
     */
    private UserBean user;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_activity);
        ButterKnife.bind(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        forgetArrow.setOnClickListener(this);
        user = (UserBean) FileUtils.getObject(this,"User");
        // RxView.clicks installs its own click listener on the arrow, replacing the one set just
        // above, so arrow taps finish the activity through this subscription.
        RxView.clicks(forgetArrow).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        forgetButton.setOnClickListener(this);
    }

    private void showiosDialog() {
        dialog1 = new CustomDialog(this, R.style.customDialog, R.layout.ios_dialog_login);
        if (dialog1 != null) {
            dialog1.show();
        }
        // 设置点击屏幕Dialog不消失
        dialog1.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_arrow:
                finish();
                break;
            case R.id.forget_button:
                if (verfiy()){
                    // The dialog is shown before the request starts, so it covers the whole call.
                    showiosDialog();
                    ForgetPassword();
                }
                break;
        }
    }
    /**
     * Checks the fields in order and stops at the first problem with a toast and false: empty
     * original, empty new, empty confirm, then new and confirm differing. For example, new "abc"
     * with confirm "abd" passes the first three checks and fails the fourth. The SMS code field is
     * not checked.
     */
    boolean verfiy(){
        if(TextUtils.isEmpty(forgetYuan.getText().toString())){
            RxToast.normal("请输入原密码");
            return false;
        }
        if(TextUtils.isEmpty(forgetNewpassword.getText().toString())){
            RxToast.normal("请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(forgetConpassword.getText().toString())){
            RxToast.normal("请输入新密码");
            return false;
        }
        if(!TextUtils.isEmpty(forgetNewpassword.getText().toString())&&!TextUtils.isEmpty(forgetConpassword.getText().toString())&&!forgetConpassword.getText().toString().equals(forgetNewpassword.getText().toString())){
            RxToast.normal("请设置新密码和确认密码保持一致");
            return false;
        }
        return  true;
    }

    private void ForgetPassword(){
        // Sends the token, the original password and the confirm password, which verfiy has
        // already required to equal the new one. subscribeOn(io) runs the request off the main
        // thread, and observeOn(mainThread) delivers the callbacks on the UI thread, where
        // dismissing the dialog and finishing are allowed.
        NetBaseUtil.getInstance().ChangePass(user.getToken(),
                forgetYuan.getText().toString(), forgetConpassword.getText().toString()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new MyObserver<Object>() {
            @Override
            public void onCompleted() {
                if (dialog1!=null){
                    dialog1.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error both removes the dialog and shows the failure toast, so the screen
                // stays usable for another attempt.
                if (dialog1!=null){
                    dialog1.dismiss();
                }
                RxToast.normal("密码修改失败");
            }

            @Override
            protected void success(Object data) {
                finish();
            }

            @Override
            protected void failed(String message) {
                RxToast.normal("密码修改失败");
            }
        });
    }
}
