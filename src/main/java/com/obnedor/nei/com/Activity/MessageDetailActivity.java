/*
 * Shows one message's title, time and content, with its inputs read from a Bundle stored under the
 * intent extra "bundle". onCreate reads the id and the isearch flag. When the flag is false it
 * also reads the list position and calls UpdateMessage, which posts an EventMessage carrying that
 * position on the default EventBus when the response code is zero. ResponseMessage then fetches
 * the message by id and fills the views. Both requests run on the io scheduler and deliver their
 * callbacks on the main thread; only the detail subscription is kept, and onDestroy cancels it.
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息详情
 */

public class MessageDetailActivity extends HoleBaseActivity implements View.OnClickListener {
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
     * Message id read from the bundle and passed unchanged to both getMessageById and updateById.
     */
    private String id;
    private CustomDialog customDialog;
    private String title2;
    /**
     * Unboxed in onCreate, so the bundle must carry isearch as a Boolean; a missing value would
     * throw at that point.
     */
    private Boolean flag;
    /**
     * List position sent back inside the EventMessage; it is read from the bundle only when flag
     * is false, which is also the only case in which UpdateMessage runs.
     */
    private int position;
    /**
     * Kept so that onDestroy can cancel the detail request if it is still pending when the
     * Activity closes.
     */
    private Subscription messageSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding come first because every later step in onCreate reads the bound
        // views.
        setContentView(R.layout.messdetail_activity);
        ButterKnife.bind(this);
        Bundle temp= this.getIntent().getBundleExtra("bundle");
        id= (String) temp.get("id");
        flag= (Boolean) temp.get("isearch");
        // position is read before UpdateMessage starts, so the posted event carries the bundle
        // value rather than the default 0.
        if (!flag){
            position=(int)temp.get("position");
            UpdateMessage();
        }
        title2= (String) temp.get("title");
        // An empty or absent title leaves the toolbar text from the layout unchanged.
        if (!TextUtils.isEmpty(title2)){
            title.setText(title2);
        }
        arrowBack.setOnClickListener(this);
        customDialog = LoadingUtils.getInstance(this);
        ResponseMessage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops success from writing to views after the Activity is gone; the
        // isUnsubscribed check skips the call when the request has already ended.
        if (messageSubscription != null && !messageSubscription.isUnsubscribed()) {
            messageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    void ResponseMessage() {
        // subscribeOn puts the request on the io scheduler and observeOn moves the callbacks to
        // the main thread, which lets them set TextViews directly.
        messageSubscription = NetBaseUtil.getInstance().getMessageById(null, id).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MessageDetail.DatasBean>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString());
                        // A NetworkErrorException shows a fixed network message; every other error
                        // shows the SERVICE_ERR string resource.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal(getResources().getString(R.string.SERVICE_ERR));
                        }
                    }


                    @Override
                    protected void success(MessageDetail.DatasBean datasBean) {
                        // Each field is set only when non-empty, so a blank value keeps whatever
                        // text the view already had.
                        if (datasBean!=null){
                            if (!TextUtils.isEmpty(datasBean.getTitle())){
                                messageTitle.setText(datasBean.getTitle());
                            }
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
                        RxToast.normal(mesg);
                    }

                    @Override
                    protected void Relogin(String mesg) {
                        // Starts the Intent returned by Myapplication.LoginOut; this Activity
                        // itself is not finished here.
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
                // Only resp_code 0 posts EventMessage(1, position); any other code, or an error,
                // posts nothing.
                if (iholeMolde.getResp_code()==0){
                    EventMessage eventMessage =new EventMessage(1,position);
                    EventBus.getDefault().post(eventMessage);
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // The back arrow is the only view given this listener, and clicking it closes the screen.
        if (view.getId() == R.id.arrow_back) {
            finish();
        }
    }
}
