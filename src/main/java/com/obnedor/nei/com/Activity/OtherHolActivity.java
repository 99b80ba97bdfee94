/*
 * Shows one leave request loaded by id and lets the signed-in user approve or reject it. onCreate
 * binds the views, reads the saved user and the "id" extra, starts getDetial, and wires up the
 * back, agree and disagree clicks. getDetial loads the record on an IO thread and hands it to
 * initview on the main thread. initview fills the text fields and picks which of the two status
 * panels is visible. shenPi sends the decision with the typed opinion, then posts an EventBus
 * message and closes the screen.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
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
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HolidayResponse;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtherHolActivity extends HoleBaseActivity {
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
    @BindView(R.id.processName)
    TextView processName;
    @BindView(R.id.submit_time)
    TextView submitTime;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.holiday)
    TextView holiday;
    @BindView(R.id.dash_line)
    View dashLine;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.yijian)
    TextView yijian;
    @BindView(R.id.shenhe)
    TextView shenhe;
    @BindView(R.id.shenhe_time)
    TextView shenheTime;
    @BindView(R.id.status_one)
    LinearLayout statusOne;
    @BindView(R.id.editext_yijian)
    EditText editextYijian;
    @BindView(R.id.status_zero)
    LinearLayout statusZero;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.disagree)
    TextView disagree;
    /**
     * Saved login read in onCreate; its token is sent with both network calls, so it must be
     * loaded before getDetial or shenPi runs.
     */
    private UserBean userBean;
    /**
     * Record id from the launching intent's "id" extra, 0 when the extra is absent; the same id is
     * used to load the record and to submit the decision.
     */
    private int intExtra;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_hol_layout);
        // Binding must come before any use of the view fields, including the click wiring below
        // and initview, or those fields are still null.
        ButterKnife.bind(this);
        userBean = (UserBean) FileUtils.getObject(this, "User");
        intExtra = getIntent().getIntExtra("id",0);
        // The request is asynchronous, so the fields keep their layout text until the response
        // arrives; the click handlers below are attached without waiting for it.
        getDetial();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        RxView.clicks(agree).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Both buttons check the opinion box first: empty text shows a toast asking for an
                // opinion and sends nothing, while any non-empty text, even only spaces, is
                // accepted.
                if(TextUtils.isEmpty(editextYijian.getText().toString())){
                    RxToast.normal("请填写审核意见后审批");
                }else {
                    // Agree sends decision code 1 and disagree sends 2, both through shenPi with
                    // the same opinion text.
                    shenPi(1);
                }

            }
        });
        RxView.clicks(disagree).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                if(TextUtils.isEmpty(editextYijian.getText().toString())){
                    RxToast.normal("请填写审核意见后审批");
                }else {
                    shenPi(2);
                }
            }
        });
    }

    void getDetial() {
        // observeOn delivers the callbacks on the main thread, which success needs because it
        // touches views, while subscribeOn runs the request on the IO scheduler.
        NetBaseUtil.getInstance().getMyHolbyId(userBean.getToken(), intExtra).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new MyObserver<HolidayResponse.DataBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e.toString());
                // A NetworkErrorException gets the network-error toast; any other throwable, such
                // as a parse or HTTP error, gets the generic server toast.
                if (e instanceof NetworkErrorException) {//无网络
                    RxToast.normal("网络异常");
                } else {
                    RxToast.normal("服务器抽风~");
                }
            }

            @Override
            protected void success(HolidayResponse.DataBean dataBean) {
                // A successful reply with no data leaves the screen showing the layout's defaults.
                if(dataBean!=null){
                    initview(dataBean);
                }
            }

            @Override
            protected void failed(String message) {
                // Shows the server's failure message unchanged.
                RxToast.normal(message);
            }
        });
    }

    void shenPi(int type) {
        // Sends the token, record id, decision code and the opinion text as read at call time, so
        // edits after the tap are not included.
        NetBaseUtil.getInstance().Shenpi(userBean.getToken(), intExtra, type,editextYijian.getText().toString()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new MyObserver<HolidayResponse.DataBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.println(e.toString());
                if (e instanceof NetworkErrorException) {//无网络
                    RxToast.normal("网络异常");
                } else {
                    RxToast.normal("服务器抽风~");
                }
            }

            @Override
            protected void success(HolidayResponse.DataBean dataBean) {
                // On success, code 12 with an empty string and null is posted on the default bus
                // for other subscribers, then the screen closes; the reply data itself is ignored.
                MessageEvent messageEvent = new MessageEvent(12,"",null);
                EventBus.getDefault().post(messageEvent);
                finish();
            }

            @Override
            protected void failed(String message) {
                RxToast.normal(message);
            }
        });
    }

    private void initview(HolidayResponse.DataBean dataBean) {
        // Each text field is set only when its value is non-empty, so missing values keep whatever
        // the layout shows.
        if(!TextUtils.isEmpty(dataBean.getSubmitTime())){
            submitTime.setText(dataBean.getSubmitTime());
        }
        if(!TextUtils.isEmpty(dataBean.getStartTime())){
            startTime.setText(dataBean.getStartTime());
        }

        if(!TextUtils.isEmpty(dataBean.getEndTime())){
            endTime.setText(dataBean.getEndTime());
        }
        // Maps the numeric leave type to a label: 1 personal leave, 2 sick leave, 3 time off in
        // lieu, 4 other; any other number leaves the label unchanged.
        switch (dataBean.getType()){
            case 1:
                type.setText("事假");
                break;
            case 2:
                type.setText("病假");
                break;
            case 3:
               type.setText("调休");
                break;
            case 4:
                type.setText("其他");
                break;
        }

        if(!TextUtils.isEmpty(dataBean.getReason())){
            reason.setText(dataBean.getReason());
        }
        if(!TextUtils.isEmpty(dataBean.getUserName())){
            personName.setText(dataBean.getUserName());
        }
        if(!TextUtils.isEmpty(dataBean.getTotalTime())){
            // Appending an empty string turns the value into a String before it is set.
            holiday.setText(dataBean.getTotalTime()+"");
        }
        if(!TextUtils.isEmpty(dataBean.getApproveIdea())){
            yijian.setText(dataBean.getApproveIdea());
        }
        if(!TextUtils.isEmpty(dataBean.getApproveName())){
            shenhe.setText(dataBean.getApproveName());
        }
        if(!TextUtils.isEmpty(dataBean.getApproveTime())){
            shenheTime.setText(dataBean.getApproveTime());
        }
        if(!TextUtils.isEmpty(dataBean.getProcessName())){
            processName.setText(dataBean.getProcessName());
        }
        // Status 0 (pending) shows statusZero and hides statusOne; 1 (approved) and 2 (rejected)
        // do the reverse and set the matching label. Any other value changes neither panel nor the
        // status text.
        switch (dataBean.getApproveStatus()){
            case 0:
                //待审批
                statusOne.setVisibility(View.GONE);
                statusZero.setVisibility(View.VISIBLE);
                status.setText("待审批");
                break;
            case 1:
                //已审批
                statusOne.setVisibility(View.VISIBLE);
                statusZero.setVisibility(View.GONE);
                status.setText("已审批");
                break;
            case 2:
                //被驳回
                statusOne.setVisibility(View.VISIBLE);
                statusZero.setVisibility(View.GONE);
                status.setText("被驳回");
                break;

        }
    }
}
