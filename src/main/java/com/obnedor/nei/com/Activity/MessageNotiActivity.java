/*
 * Shows one message whose id comes from the plain string extra "id" of the launching intent, and
 * also uses the message title as the screen title. onCreate binds the views, starts
 * ResponseMessage at once and then wires up the back arrow. The fetch runs on the io scheduler,
 * and its callbacks run on the main thread, where success fills the title, content and time views.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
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
import com.obnedor.nei.com.Moldle.MessageDetail;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.LoadingUtils;
import com.obnedor.nei.com.View.CustomDialog;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.vondear.rxtools.view.RxToast;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageNotiActivity extends HoleBaseActivity implements View.OnClickListener {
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
     * Message id taken from the intent; it is null if the extra is absent and is passed as is to
     * the requests.
     */
    private String id;
    private CustomDialog customDialog;
    private String title2;
    private Boolean flag;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.messdetail_activity);
        ButterKnife.bind(this);
        id=this.getIntent().getStringExtra("id");
        // The request starts before the click listener and loading dialog are set; its callbacks
        // arrive later on the main thread, after onCreate has returned.
        ResponseMessage();
        arrowBack.setOnClickListener(this);
        customDialog = LoadingUtils.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void ResponseMessage() {
        NetBaseUtil.getInstance().getMessageById(null, id).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MessageDetail.DatasBean>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString());
                        // A NetworkErrorException shows a fixed network message; any other error
                        // shows the SERVICE_ERR string.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal(getResources().getString(R.string.SERVICE_ERR));
                        }
                    }


                    @Override
                    protected void success(MessageDetail.DatasBean datasBean) {
                        if (datasBean!=null){
                            // A non-empty title fills both the message heading and the toolbar
                            // title; an empty one leaves both as they were.
                            if (!TextUtils.isEmpty(datasBean.getTitle())){
                                messageTitle.setText(datasBean.getTitle());
                                if (!TextUtils.isEmpty(datasBean.getTitle()))
                                {
                                    title.setText(datasBean.getTitle());
                                }
                            }
                            // Content and time follow the same rule: an empty value keeps the
                            // view's current text.
                            if (!TextUtils.isEmpty(datasBean.getContent())){
                                messageContent.setText(datasBean.getContent());
                            }
                            if (!TextUtils.isEmpty(datasBean.getCreateTime())){
                                messageTime.setText(datasBean.getCreateTime());
                            }
                        }
                    }

                    @Override
                    protected void failed(String mesg) {
                        // failed receives a message text from MyObserver and shows it as a toast.
                        RxToast.normal(mesg);
                    }

                    @Override
                    protected void Relogin(String mesg) {
                        // Opens the Intent from Myapplication.LoginOut when MyObserver reports
                        // that the user must log in again.
                        startActivity(Myapplication.LoginOut());

                    }
                });
    }
    void UpdateMessage(){
        NetBaseUtil.getInstance().updateById(null,id).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<Object>>() {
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
            public void onNext(HoleMolde<Object> iholeMolde) {
                // Only resp_code 0 posts EventMessage(1, position) to the default EventBus; other
                // codes and errors post nothing.
                if (iholeMolde.getResp_code()==0){
                    EventMessage eventMessage =new EventMessage(1,position);
                    EventBus.getDefault().post(eventMessage);
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // The back arrow finishes the Activity.
        if (view.getId() == R.id.arrow_back) {
            finish();
        }
    }
}
