/*
 * Shows the details of one leave request, fetched by the id passed in the intent, with a
 * horizontal list of the people it was sent to. onCreate binds the views, makes the back arrow
 * finish the activity, reads the stored user and the id, starts getDetial and then sets up
 * GridAdapter over personList. On success, initview copies the response fields into the text views
 * and the recipients are appended to personList. onDestroy cancels the pending request.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.HolidayResponse;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyHolidayActivity extends HoleBaseActivity {

    private UserBean userBean;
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
    @BindView(R.id.processName)
    TextView processName;
    /**
     * Request id from the intent; it is 0 when the extra is missing.
     */
    private Integer id;
    @BindView(R.id.xing5)
    TextView xing5;
    @BindView(R.id.chose)
    ImageView chose;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Backing list shared with GridAdapter; success fills it and notifies the adapter.
     */
    private List<ContactBean.DataBean.ContactPerson> personList;
    private GridAdapter adapters;
    /**
     * Kept so onDestroy can cancel the request before callbacks reach destroyed views.
     */
    private Subscription detailSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myhol_detial_layout);
        ButterKnife.bind(this);
        // Created before getDetial and the adapter, which both use it.
        personList = new ArrayList<>();
        // Only onNext acts: each click on the back arrow closes the screen.
        RxView.clicks(arrowBack).subscribe(new Observer<Unit>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Unit unit) {
                MyHolidayActivity.this.finish();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // userBean must be non-null, because getDetial reads its token immediately.
        userBean = (UserBean) FileUtils.getObject(this, "User");
        id = getIntent().getIntExtra("id", 0);
        // getDetial runs before the adapter is built. This works because its callbacks are posted
        // to the main thread and run only after onCreate has returned, by which time adapters is
        // assigned.
        getDetial();
        // A horizontal layout puts the recipients in a single scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycle.setLayoutManager(manager);
        adapters = new GridAdapter(R.layout.item_layout_select, personList);
        recycle.setAdapter(adapters);
        adapters.notifyDataSetChanged();
    }

    void getDetial() {
        // Network work runs on Schedulers.io while every callback below runs on the main thread,
        // so the views and personList are only touched from the UI thread.
        detailSubscription = NetBaseUtil.getInstance().getMyHolbyId(userBean.getToken(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HolidayResponse.DataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // One toast for NetworkErrorException and a generic one for any other
                        // error; nothing is retried.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(HolidayResponse.DataBean response) {
                        // A null response leaves every view with its layout text and the recipient
                        // list empty.
                        if (response != null) {
                            initview(response);
                            // Appends rather than replaces; this is the only place personList
                            // grows, and getDetial is called once per activity.
                            personList.addAll(response.getSendUserList());
                            adapters.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Each text field is copied only when non-empty, so a missing value keeps whatever the layout
     * shows instead of blanking it.
     */
    private void initview(HolidayResponse.DataBean response) {
        if (!TextUtils.isEmpty(response.getSubmitTime())) {
            submitTime.setText(response.getSubmitTime());
        }
        if (!TextUtils.isEmpty(response.getStartTime())) {
            startTime.setText(response.getStartTime());
        }
        if (!TextUtils.isEmpty(response.getEndTime())) {
            endTime.setText(response.getEndTime());
        }
        // Codes outside 1 to 4 match no case and leave the type view unchanged; e.g. type 5 keeps
        // the layout's default text.
        switch (response.getType()) {
            //1=事假 2=病假 3=调休 4=其他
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
        if (!TextUtils.isEmpty(response.getReason())) {
            reason.setText(response.getReason());
        }
        if (!TextUtils.isEmpty(response.getUserName())) {
            personName.setText(response.getUserName());
        }
        if (!TextUtils.isEmpty(response.getTotalTime())) {
            holiday.setText(response.getTotalTime());
        }
        //审批状态 0=待审批 1=已审批 2=被驳回 4=其他
        switch (response.getApproveStatus()) {
            case 0:
                status.setText("待审批");
                break;
            case 1:
                status.setText("已审批");
                break;
            case 2:
                status.setText("被驳回");
                break;
            // Only 0, 1, 2 and 4 are mapped; 3 or any other code leaves the status view as it was.
            case 4:
                status.setText("其他");
                break;
        }
        if (!TextUtils.isEmpty(response.getApproveIdea())) {
            yijian.setText(response.getApproveIdea());
        }
        if (!TextUtils.isEmpty(response.getApproveName())) {
            shenhe.setText(response.getApproveName());
        }
        if (!TextUtils.isEmpty(response.getApproveTime())) {
            shenheTime.setText(response.getApproveTime());
        }
        if (!TextUtils.isEmpty(response.getProcessName())) {
            processName.setText(response.getProcessName());
        }
    }

    class GridAdapter extends BaseQuickAdapter<ContactBean.DataBean.ContactPerson, BaseViewHolder> {


        public GridAdapter(int layoutResId, @Nullable List<ContactBean.DataBean.ContactPerson> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactBean.DataBean.ContactPerson item) {
            // A null contact name is shown as empty text so a recycled cell doesn't keep an
            // earlier name.
            helper.setText(R.id.name, item.getContactName() == null ? "" : item.getContactName());
        }
    }
}
