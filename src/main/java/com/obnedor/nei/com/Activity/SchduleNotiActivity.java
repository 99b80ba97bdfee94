/*
 * Shows the full text of one message. It reads the "id" extra and the saved user's token, fetches
 * that message on an IO thread, and fills the title, time and content views on the main thread.
 * Network errors, server errors and failure strings appear as toasts. A relogin response starts
 * the intent returned by Myapplication.LoginOut(). UpdateMessage sends a separate update request
 * and, on resp_code 0, posts an EventMessage over EventBus for other screens to receive.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.EventMessage;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.MessageModle;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.LoadingUtils;
import com.obnedor.nei.com.View.CustomDialog;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.vondear.rxtools.view.RxToast;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchduleNotiActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sch_finish)
    TextView schFinish;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.message_time)
    TextView messageTime;
    @BindView(R.id.message_content)
    TextView messageContent;
    /**
     * id and position are read only by UpdateMessage; the id that ResponseMessage queries is held
     * in stringExtra.
     */
    private String id;
    private String title2;
    private String stringExtra;
    private int position;

    /**
     * Loading dialog taken from LoadingUtils for this activity; nothing in this class shows or
     * dismisses it.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set and the views bound before ResponseMessage starts, because its
        // callbacks write into these bound TextViews.
        setContentView(R.layout.messdetail_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        stringExtra = intent.getStringExtra("id");
        arrowBack.setOnClickListener(this);
        customDialog = LoadingUtils.getInstance(this);
        // The request starts as soon as the id is known, and its result arrives later on the main
        // thread.
        ResponseMessage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    void ResponseMessage() {
        // The UserBean stored under the key "User" supplies the token that is sent with the
        // message id.
        UserBean object = (UserBean) FileUtils.getObject(this, "User");
        NetBaseUtil.getInstance().getById(object.getToken(), stringExtra)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MessageModle.DataBean>() {
                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString());
                        // A NetworkErrorException gets a fixed network toast, and any other error
                        // shows the SERVICE_ERR string resource.
                        if (e instanceof NetworkErrorException) {

                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal(getResources().getString(R.string.SERVICE_ERR));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HoleMolde<MessageModle.DataBean> messageModleHoleMolde) {
                        if (messageModleHoleMolde.getResp_code()==0){
                            System.out.println(messageModleHoleMolde.toString());
                            if(messageModleHoleMolde.getDatas()!=null){
                                // Each field is written only when it is non-empty, so a blank
                                // title, content or time leaves that view's layout text as it was.
                                if (!TextUtils.isEmpty(messageModleHoleMolde.getDatas().getTitle())){
                                    messageTitle.setText(messageModleHoleMolde.getDatas().getTitle());
                                    if (!TextUtils.isEmpty(messageModleHoleMolde.getDatas().getTitle())){
                                        // The same title goes into the screen's header bar as well
                                        // as the message heading.
                                        title.setText(messageModleHoleMolde.getDatas().getTitle());
                                    }
                                }
                                if(!TextUtils.isEmpty(messageModleHoleMolde.getDatas().getContent())){
                                    messageContent.setText(messageModleHoleMolde.getDatas().getContent());
                                }
                                if(!TextUtils.isEmpty(messageModleHoleMolde.getDatas().getCreateTime())){
                                    messageTime.setText(messageModleHoleMolde.getDatas().getCreateTime());
                                }
                            }
                        }
                    }

                    @Override
                    protected void success(MessageModle.DataBean data) {
                        if (data!=null){
                            if (!TextUtils.isEmpty(data.getTitle())){
                                messageTitle.setText(data.getTitle());
                                if (!TextUtils.isEmpty(data.getTitle())){
                                    title.setText(data.getTitle());
                                }
                            }
                            if(!TextUtils.isEmpty(data.getContent())){
                                messageContent.setText(data.getContent());
                            }
                            if(!TextUtils.isEmpty(data.getCreateTime())){
                                messageTime.setText(data.getCreateTime());
                            }
                        }
                    }

                    @Override
                    protected void failed(String s) {
                        RxToast.normal(s);
                    }

                    @Override
                    protected void Relogin(String s) {
                        // Starts the login screen without finishing this activity.
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }

    /**
     * Calls updateById with null as its first argument and the id field. On resp_code 0 it posts
     * EventMessage(1, position); errors produce the same toasts as ResponseMessage.
     */
    void UpdateMessage(){
        NetBaseUtil.getInstance().updateById(null,id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal(getResources().getString(R.string.SERVICE_ERR));
                        }
                    }

                    @Override
                    public void onNext(HoleMolde<Object> objectHoleMolde) {
                        if (objectHoleMolde.getResp_code()==0){
                            EventMessage eventMessage = new EventMessage(1, position);
                            EventBus.getDefault().post(eventMessage);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // This local id hides the field of the same name; it holds the id of the clicked view.
        int id = v.getId();
        if (id==R.id.arrow_back){
            this.finish();
        }
    }
}
