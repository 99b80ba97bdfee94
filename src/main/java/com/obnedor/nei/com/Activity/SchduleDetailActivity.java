/*
 * Shows one message's title, time and content, fetched from the server by an id passed in through
 * the launching intent. onCreate reads id, position and an optional title from the intent's
 * "bundle" extra, binds the views and starts the request in ResponseMessage. That request runs on
 * an io thread and delivers its result to the main thread, and each text view is filled only when
 * the matching value is non-empty. UpdateMessage posts an EventMessage carrying position on the
 * default EventBus when the server reports code 0.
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

public class SchduleDetailActivity extends HoleBaseActivity implements View.OnClickListener {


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
    private CustomDialog customDialog;
    private String id;
    /**
     * List position returned in the EventMessage posted by UpdateMessage; it is read from the
     * intent as an Integer, so the caller must put an int under "position".
     */
    private int position;
    private String title2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.messdetail_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The caller must supply a Bundle extra named "bundle" holding "id" and "position";
        // "title" is optional.
        Bundle bundle = intent.getBundleExtra("bundle");
        id = (String) bundle.get("id");
        position = (Integer) bundle.get("position");
        title2 = (String) bundle.get("title");
        // Without a non-empty title, the layout's default title text stays.
        if(!TextUtils.isEmpty(title2)){
            title.setText(title2);
        }


        // onClick handles only the arrow_back id.
        arrowBack.setOnClickListener(this);
        customDialog = LoadingUtils.getInstance(this);

        // Starts the fetch right away; results arrive asynchronously and update the bound views,
        // so binding has to come before this call.
        ResponseMessage();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Reads the saved User for its token and requests the message with this id. On error, a
     * NetworkErrorException gives the network toast and anything else gives the SERVICE_ERR
     * string. The overridden MyObserver hooks fill the views on success, toast the message on
     * failed, and on Relogin start the intent returned by Myapplication.LoginOut().
     */
    void ResponseMessage() {
        UserBean user = (UserBean) FileUtils.getObject(this, "User");

        // observeOn comes before subscribeOn here; the request still runs on io and the callbacks
        // that touch views run on the main thread.
        NetBaseUtil.getInstance().getById(user.getToken(),id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MessageModle.DataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString());
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal(getResources().getString(R.string.SERVICE_ERR));
                        }
                    }

                    @Override
                    protected void success(MessageModle.DataBean data) {

                        // A null body leaves the views as they are; each field is applied only if
                        // non-empty, so an empty title keeps the previous text.
                        if (data != null) {

                            if(!TextUtils.isEmpty(data.getTitle())){
                                messageTitle.setText(data.getTitle());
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
                    protected void failed(String msg) {
                        RxToast.normal(msg);
                    }

                    @Override
                    protected void Relogin(String msg) {
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }

    /**
     * Calls updateById for this id with null in place of a token. On resp_code 0 it posts
     * EventMessage(1, position) on the default EventBus; it ignores any other code.
     */
    void UpdateMessage() {
        NetBaseUtil.getInstance().updateById(null, id)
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
                        if (objectHoleMolde.getResp_code() == 0) {
                            EventMessage message = new EventMessage(1, position);
                            EventBus.getDefault().post(message);
                        }
                    }
                });


    }

    /**
     * Closes the screen for arrow_back; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            default:
                break;
        }
    }
}
