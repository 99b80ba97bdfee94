/*
 * Shows the user's check-in history as a list loaded from the server ten records per page, using
 * the user's stored token. Three things reset the page counter to 1, empty the shared list and
 * call GetCheckHis: a pull-to-refresh, the automatic refresh started in onCreate, and an EventBus
 * message of type 45. Pulling up to load more advances the counter and calls LoadgetMessage, which
 * appends to the list. Both requests add into messageList, which the adapter displays. After each
 * successful page, the server's total count decides whether further load-more is allowed.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.CheckInResponse;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.obnedor.nei.com.View.TypeImageView;
import com.jakewharton.rxbinding4.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckHisActivity extends HoleBaseActivity {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_check)
    TextView addcheck;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.checkRecycle)
    RecyclerView checkRecycle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Built with messageList, which the request callbacks fill or clear before calling
     * notifyDataSetChanged.
     */
    private CheckHisAdapter adapter;
    private ArrayList<CheckInResponse.DataBean> messageList;
    private View kong;
    private UserBean user;
    /**
     * One-based number of the page last requested; with page size 10, page 3 covers records 21 to
     * 30. Refresh sets it to 1, load-more raises it before sending, and rollBackPage lowers it
     * when that load fails.
     */
    private int page = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkhis_activity);
        ButterKnife.bind(this);
        // Read from local storage under the key User; its token is sent with every history
        // request.
        user = (UserBean) FileUtils.getObject(this, "User");

        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        RxView.clicks(addcheck).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                startActivity(new Intent(CheckHisActivity.this, CheckInActivity.class));
            }
        });


        messageList = new ArrayList<>();
        // Inflated once here and handed to the adapter as its empty view.
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);

        LinearLayoutManager manager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        checkRecycle.setLayoutManager(manager);
        adapter = new CheckHisAdapter(R.layout.check_item_layout, messageList);
        adapter.bindToRecyclerView(checkRecycle);
        adapter.setEmptyView(kong);
        // The empty view stays off until the first refresh ends, so it is not shown while the
        // first page is still loading; GetCheckHis turns it on in onCompleted and onError.
        adapter.isUseEmpty(false);
        checkRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refresh.autoRefresh();
        // Registered here and unregistered in onDestroy, so onReceiveMsg is only called while the
        // activity is alive.
        EventBus.getDefault().register(this);
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so LoadgetMessage asks for the next
                // page. A failed load moves it back.
                page = page + 1;
                LoadgetMessage(refreshlayout);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page and discards any pages added by
                // load-more.
                page = 1;
                messageList.clear();
                GetCheckHis(refreshlayout);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Only events of type 45 reload the list, with the same reset as a pull-to-refresh; other
        // types are ignored.
        if (event.getType() == 45) {
            page = 1;
            messageList.clear();
            GetCheckHis(refresh);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction stops EventBus from keeping and calling into a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //刷新
    void GetCheckHis(RefreshLayout refreshlayout) {
        // Clears the list even though callers already do, then re-enables load-more so that an
        // earlier last page does not leave it disabled; the response below sets its final state.
        messageList.clear();
        adapter.notifyDataSetChanged();
        refreshlayout.setEnableLoadmore(true);
        // Sends the page number and a page size of 10 as strings; the network call runs on the io
        // scheduler and the callbacks run on the main thread, where views may be changed.
        NetBaseUtil.getInstance().getCheckHis(user.getToken(), page + "", "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CheckInResponse>() {
                    @Override
                    public void onCompleted() {
                        refreshlayout.finishRefresh();
                        // From here on, an empty list shows the empty view.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshlayout.finishRefresh();
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        // A NetworkErrorException gets one toast message; any other error gets a
                        // general server message.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(CheckInResponse response) {
                        if (response != null && response.getCode() == 0) {
                            messageList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            // Load-more stays enabled only while the server reports more records
                            // than the pages loaded so far hold. With a count of 25, page 2 gives
                            // 25 > 20 and allows more; page 3 gives 25 > 30, which is false, so it
                            // stops.
                            if (response.getCount() > page * 10) {
                                refreshlayout.setEnableLoadmore(true);
                            } else {
                                refreshlayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }
                });
    }

    /**
     * Undoes a load-more advance only if page still equals the page that request asked for. If a
     * refresh reset page to 1 while a request for page 2 was pending, then 1 != 2 and the reset is
     * kept.
     */
    private void rollBackPage(int requested) {
        if (page == requested) {
            page = requested - 1;
        }
    }

    //加载
    void LoadgetMessage(RefreshLayout refreshlayout) {
        // Captures the page this request asks for, so a later failure rolls back exactly this
        // advance and nothing newer.
        final int requested = page;
        NetBaseUtil.getInstance().getCheckHis(user.getToken(), page + "", "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CheckInResponse>() {
                    @Override
                    public void onCompleted() {
                        refreshlayout.finishLoadmore(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshlayout.finishLoadmore(true);
                        // Rolling back means the next pull-up asks for the same page again instead
                        // of skipping it.
                        rollBackPage(requested);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }

                    }

                    @Override
                    protected void success(CheckInResponse response) {
                        // A missing response or a nonzero code counts as a failure and rolls back
                        // the page. A code of 0 appends the page and applies the same count rule
                        // as GetCheckHis.
                        if (response == null || response.getCode() != 0) {
                            rollBackPage(requested);
                        }
                        if (response != null && response.getCode() == 0) {
                            messageList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            if (response.getCount() > page * 10) {
                                refreshlayout.setEnableLoadmore(true);
                            } else {
                                refreshlayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        rollBackPage(requested);
                        RxToast.normal(message);
                    }
                });
    }

    /**
     * Binds one check-in record per row; each null text field is shown as an empty string, and
     * images load with a placeholder drawable.
     */
    class CheckHisAdapter extends BaseQuickAdapter<CheckInResponse.DataBean, BaseViewHolder> {

        public CheckHisAdapter(int layoutResId, @Nullable List<CheckInResponse.DataBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckInResponse.DataBean item) {
            helper
                    .setText(R.id.location, item.getAddress() == null ? "" : item.getAddress())
                    .setText(R.id.processName, item.getProcessName() == null ? "" : item.getProcessName())
                    .setText(R.id.time, item.getTime() == null ? "" : item.getTime())
                    .setText(R.id.leader, item.getAttendanceName() == null ? "" : item.getAttendanceName());
            TypeImageView tm = helper.getView(R.id.header);
            tm.setType(1);
            // The radius is the dp_10 dimension converted to pixels and truncated to an int.
            tm.setRoundRadius((int) Myapplication.mcontext.getResources().getDimension(R.dimen.dp_10));
            Glide.with(CheckHisActivity.this).load(item.getImage() == null ? "" : item.getImage())
                    .placeholder(R.drawable.avgen).into(tm);
        }
    }


}
