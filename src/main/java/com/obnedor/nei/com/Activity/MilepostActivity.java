/*
 * Shows a vertical timeline of milestone stages for one process, fetched from the server with the
 * process id from the intent and the stored user's token. onCreate reads the saved user and the
 * intent extras, attaches ProAdapter over the shared dataList, and starts getPro. A
 * pull-to-refresh clears dataList and calls getPro again. getPro runs the request on the io
 * scheduler, appends the result to dataList on the main thread and finishes the refresh spinner,
 * keeping the subscription so onDestroy can cancel it.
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
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.MileStoneBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MilepostActivity extends HoleBaseActivity implements View.OnClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    private List<JavaBean> list;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.name_value)
    TextView nameValue;
    @BindView(R.id.mile_smart)
    SmartRefreshLayout mileSmart;
    private UserBean user;
    private String processId;
    /**
     * Backing list shared with ProAdapter: getPro appends to it and the refresh listener clears
     * it, each followed by notifyDataSetChanged so the adapter redraws from this same list.
     */
    private List<MileStoneBean.DataBean> dataList;
    private ProAdapter adapter;
    private String processname;
    /**
     * Holds the latest request so onDestroy can unsubscribe and no callback touches the views
     * after the activity is gone.
     */
    private Subscription mileSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.milepost_activity);
        ButterKnife.bind(this);
        list = new ArrayList<>();
        dataList = new ArrayList<>();
        // Reads the persisted user object; getPro dereferences user for its token, so a User must
        // have been stored before this screen opens.
        user = (UserBean) FileUtils.getObject(this, "User");
        // Both extras may be absent: processId then goes into the request as null, and the name
        // view is set only when the name is non-empty, otherwise keeping the layout's own text.
        processId = getIntent().getStringExtra("processId");
        processname = getIntent().getStringExtra("name");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recycle.setLayoutManager(manager);
        recycle.setHasFixedSize(true);
        recycle.setNestedScrollingEnabled(false);
        adapter = new ProAdapter(R.layout.mile_item_layout, dataList);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        getPro();
        mileSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first matters because success appends with addAll; without it,
                // refreshing a list of 4 stages would show 8.
                dataList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });
        if (!TextUtils.isEmpty(processname)) {
            nameValue.setText(processname);
        }
        arrowBack.setOnClickListener(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mileSubscription != null) {
            mileSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    class ProAdapter extends BaseQuickAdapter<MileStoneBean.DataBean, BaseViewHolder> {

        public ProAdapter(int layoutResId, @Nullable List<MileStoneBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MileStoneBean.DataBean item) {
            // Hides the connector above the first row and below the last so the timeline starts
            // and ends at the outer dots; e.g. with 3 items row 0 hides its top, row 2 hides its
            // bottom, row 1 shows both, and a single item hides both.
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.top).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.top).setVisibility(View.VISIBLE);
            }
            // dataList is the adapter's own backing list, so this size tracks the current contents
            // after a refresh.
            if (helper.getAdapterPosition() == dataList.size() - 1) {
                helper.getView(R.id.bottom).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.bottom).setVisibility(View.VISIBLE);
            }
            // Null fields become empty strings so a recycled row never keeps text from an earlier
            // item.
            helper.setText(R.id.jieduan, item.getStageName() == null ? "" : item.getStageName());
            helper.setText(R.id.intruction, item.getLinkName() == null ? "" : item.getLinkName());
            helper.setText(R.id.time, item.getCreateTime() == null ? "" : item.getCreateTime());
            // Every indicator is marked selected, so all milestones render in the same selected
            // state.
            helper.getView(R.id.icon_indicater).setSelected(true);
        }
    }

    void getPro() {
        mileSmart.setEnableLoadmore(true);
        // The request runs on Schedulers.io and its callbacks arrive on the main thread, so
        // dataList and the adapter are only touched from the UI thread; the order of observeOn and
        // subscribeOn here does not change that.
        mileSubscription = NetBaseUtil.getInstance().getMile(user.getToken(), processId).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MileStoneBean>() {
                    @Override
                    public void onCompleted() {
                        // The refresh spinner is finished here on success and in onError on
                        // failure. RxJava 1 delivers either
                        // onCompleted or onError, never both.
                        mileSmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner as failed; NetworkErrorException gets one toast and
                        // every other error a generic one.
                        mileSmart.finishRefresh(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(MileStoneBean response) {
                        // A null response leaves the list unchanged; otherwise the new stages are
                        // appended after anything already in dataList.
                        if (response != null) {
                            dataList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        // Shows the message handed to failed as it is.
                        RxToast.normal(message);
                    }
                });
    }
}
