/*
 * Lets the user edit a display name and sex and send the change to the server. onCreate reads the
 * saved UserBean stored under the key "User", prefills the name field and the sex label, and
 * builds a sex picker dialog whose choices update both the label and sexid. The save button calls
 * UpdateUser, which sends the token, the user id, the current name text and sexid. On a zero
 * resp_code it posts a MessageEvent with code 10 through EventBus and closes the screen.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialogChooseImage;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocumentActiviy extends HoleBaseActivity {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.sex_layout)
    RelativeLayout sexLayout;
    @BindView(R.id.save)
    TextView save;
    /**
     * Loaded once in onCreate. Its token and id go into the update request.
     */
    private UserBean user;
    /**
     * Sex code sent to the server: "1" for 男 and "2" for 女. It stays null until a stored sex of 1
     * or 2, or a dialog choice, sets it.
     */
    private String sexid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_layout);
        ButterKnife.bind(this);
        user = (UserBean) FileUtils.getObject(this, "User");
        if (!TextUtils.isEmpty(user.getName())) {
            this.name.setText(user.getName());
        }
        // getSex returns a boxed value, so the null check prevents an unboxing exception in the
        // switch. Values other than 1 and 2 leave both the label and sexid unchanged.
        if (user.getSex() != null) {
            switch (user.getSex()) {
                case 1:
                    sex.setText("男");
                    sexid = "1";
                    break;
                case 2:
                    sex.setText("女");
                    sexid = "2";
                    break;
            }
        }
        // One dialog is built here and reused for every tap on sexLayout.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.NO_TITLE);
        // The dialog's layout is replaced first, so the findViewById calls below search
        // select_sex_layout for tv_man, tv_women and tv_cancel.
        dialogChooseImage.setContentView(R.layout.select_sex_layout);
        dialogChooseImage.setTitle("请选择性别");
        // Picking 男 sets the label and sexid to "1" together, which keeps what is shown in step
        // with what is sent.
        RxView.clicks(dialogChooseImage.findViewById(R.id.tv_man)).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                sex.setText("男");
                sexid = "1";
                dialogChooseImage.dismiss();
            }
        });
        RxView.clicks(dialogChooseImage.findViewById(R.id.tv_women)).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                sex.setText("女");
                sexid = "2";
                dialogChooseImage.dismiss();
            }
        });
        RxView.clicks(dialogChooseImage.findViewById(R.id.tv_cancel)).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                dialogChooseImage.dismiss();
            }
        });
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        RxView.clicks(sexLayout).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                dialogChooseImage.show();
            }
        });
        // Saving sends whatever the name field holds at the moment of the tap, not the value
        // loaded in onCreate.
        RxView.clicks(save).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                UpdateUser();
            }
        });
    }
    void UpdateUser() {
        // user.getId()+"" turns the id into a string for the request. The request runs on the IO
        // scheduler, while results are delivered on the main thread, where the toasts and finish
        // must run.
        NetBaseUtil.getInstance().UpdateUser(user.getToken(),user.getId()+"",name.getText().toString(),sexid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<String>() {
                    @Override
                    public void onNext(HoleMolde<String> st) {
                        // A resp_code of 0 means success: the server's message is shown, event 10
                        // is posted carrying the whole response, and the screen closes. Any other
                        // code only shows the message and keeps the form open.
                        if (st.getResp_code()==0){
                            RxToast.normal(st.getResp_msg());
                            MessageEvent messageEvent=new MessageEvent(10,"",st);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }else {
                            RxToast.normal(st.getResp_msg());
                        }
                    }

                    @Override
                    protected void success(String st) {
                        MessageEvent messageEvent=new MessageEvent(10,"",st);
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    protected void failed(String st) {
                        RxToast.normal(st);
                    }

                    // Errors show a short message, and the screen stays open.
                    @Override
                    public void onError(Throwable e) {
                        RxToast.normal("保存失败");
                    }

                    // Nothing to do on completion, because the result is handled in onNext and
                    // errors in onError.
                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
