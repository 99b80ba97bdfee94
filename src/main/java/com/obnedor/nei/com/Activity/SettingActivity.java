/*
 * Runs a settings screen whose rows are wired as RxBinding click streams. Back closes the screen,
 * the document row opens DocumentActiviy, and the password row opens ForgetPasswordActivity. The
 * exit row shows a confirm dialog before logging out. Logging out clears the stored isLogin flag,
 * deletes the JPush alias and restarts LoginActivity in a fresh task.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

public class SettingActivity extends HoleBaseActivity {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_person)
    TextView addPerson;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.chage_pass)
    TextView chagePass;
    @BindView(R.id.exit_button)
    TextView exitButton;
    @BindView(R.id.chage_document)
    TextView chageDocument;
    private UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ButterKnife.bind(this);
        user = (UserBean) FileUtils.getObject(this, "User");


        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });


        RxView.clicks(chageDocument).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                startActivity(new Intent(SettingActivity.this, DocumentActiviy.class));
            }
        });


        // A new confirm dialog is built on every tap. Its listeners are attached after show(),
        // which still works because no click can be handled until this callback returns on the
        // main thread.
        RxView.clicks(exitButton).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(SettingActivity.this);
                dialogSureCancel.setTitle("温馨提示");
                dialogSureCancel.setContent("确定要退出登录吗？");
                dialogSureCancel.setSure("确定");
                dialogSureCancel.setCancel("取消");
                dialogSureCancel.show();

                dialogSureCancel.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finishing this screen, then starting login with NEW_TASK, CLEAR_TOP and
                        // CLEAR_TASK, clears the existing back stack. Pressing back on the login
                        // screen therefore cannot return to a signed-in screen.
                        finish();
                        Intent intent = new Intent(Myapplication.mcontext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // commit writes the flag synchronously, so it is saved before the login
                        // screen starts.
                        Myapplication.editor.putBoolean("isLogin", false).commit();
                        // Removes this device's push alias; 1 is the sequence number passed to the
                        // call.
                        JPushInterface.deleteAlias(SettingActivity.this, 1);
                        startActivity(intent);
                        dialogSureCancel.dismiss();
                    }
                });

                // Cancel only closes the dialog and leaves the session as it was.
                dialogSureCancel.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogSureCancel.dismiss();
                    }
                });
            }
        });


        RxView.clicks(chagePass).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Changing the password reuses the forgot-password screen.
                Intent intent = new Intent(Myapplication.mcontext, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });

    }

}
