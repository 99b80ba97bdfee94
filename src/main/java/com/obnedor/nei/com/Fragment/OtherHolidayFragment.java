/*
 * Shows a pull-to-refresh, paged list of leave requests, ten records per page. A refresh resets
 * the list and page to 1 and loads through getMessage, while a load-more bumps page and appends
 * through LoadgetMessage; both decide whether more pages exist by comparing the server's total
 * count with page times ten. messageList is shared by the fragment and MyholAdapter, so changes to
 * it are paired with adapter notifications. Row taps open a detail screen, the delete button
 * removes the record on the server and then locally, and an EventBus message of type 12 starts a
 * fresh refresh.
 */
package com.obnedor.nei.com.Fragment;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Activity.OtherHolActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.HolidayResponse;
import com.obnedor.nei.com.Moldle.MessageModle;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.Utils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtherHolidayFragment extends  BaseLazyFragment implements OnRefreshListener, OnLoadmoreListener {
    private Unbinder unbinder;
    private View rootview;
    @BindView(R.id.myhol_recycle)
    RecyclerView myholRecycle;
    /**
     * Backing list handed to MyholAdapter by reference; the adapter reads it directly, so clears,
     * appends and removals here change what the rows show.
     */
    private ArrayList<HolidayResponse.DataBean> messageList;
    private MyholAdapter adapter;
    /**
     * Empty-state view, shown by the adapter only after isUseEmpty(true) is set at the end of the
     * first request.
     */
    private View kong;
    @BindView(R.id.my_smart)
    SmartRefreshLayout mySmart;
    /**
     * Read from local storage under the key "User"; its token is sent with every list and delete
     * request, so it must be present before any refresh runs.
     */
    private UserBean userBean;
    /**
     * 1-based page number sent to the server; reset to 1 on refresh and increased on load-more.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = getLayoutInflater().inflate(R.layout.myhol_layout, null);
        unbinder = ButterKnife.bind(this, rootview);
        messageList = new ArrayList<>();
        userBean = (UserBean) FileUtils.getObject(Myapplication.mcontext, "User");
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);
        mySmart.autoRefresh();
        mySmart.setOnRefreshListener(this);
        mySmart.setOnLoadmoreListener(this);
        // Paired with the unregister in onDestroyView so events stop reaching a destroyed view.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        myholRecycle.setLayoutManager(manager);
        adapter = new MyholAdapter(R.layout.other_item_layout, messageList);
        myholRecycle.setAdapter(adapter);
        adapter.bindToRecyclerView(myholRecycle);
        adapter.setEmptyView(kong);
        // Hides the empty view while the first request is still running, so an empty list does not
        // show the empty state before data arrives.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks arrive for every view registered with addOnClickListener in
                // convert; the view is matched by identity against the delete button and the row
                // body, and clicks on the other registered views do nothing here.
                if (view == adapter.getViewByPosition(myholRecycle, position, R.id.btnDelete)) {
                    // The adapter position is passed as DeleteMessage's first argument.
                    DeleteMessage(position,view.getRootView() );
                } else {
                    if (view == adapter.getViewByPosition(myholRecycle, position, R.id.layoutitem)) {
                        // Passes the record's id so the detail screen can load that request.
                        Intent intent=new Intent(Myapplication.mcontext,OtherHolActivity.class);
                        intent.putExtra("id",messageList.get(position).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {
        // Only events of type 12 trigger a reload; any other type is ignored. ThreadMode.MAIN lets
        // autoRefresh touch the layout directly.
        if (messageEvent.getType()==12) {
            mySmart.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before the request means the fresh first page replaces the old rows instead of
        // being appended to them.
        messageList.clear();
        page=1;
        getMessage(refreshlayout);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request; LoadgetMessage decrements it again on failure so the
        // same page is asked for next time.
        page++;
        LoadgetMessage(refreshlayout);
        adapter.notifyDataSetChanged();
    }

    void getMessage(final RefreshLayout refreshlayout) {
        // Load-more is re-enabled on each refresh, since an earlier last page may have disabled
        // it; success turns it off again if no further page exists.
        refreshlayout.setEnableLoadmore(true);
        NetBaseUtil.getInstance().getOther(userBean.getToken(),""+page,"10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HolidayResponse>() {
                    @Override
                    public void onCompleted() {
                        // The empty view is allowed from here on, both on completion and on error,
                        // so an empty result shows the empty state.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishRefresh(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(HolidayResponse molde) {
                        if (molde!=null){
                            if (molde.getCode()==0) {
                        messageList.addAll(molde.getData());
                                adapter.notifyDataSetChanged();
                                int count = molde.getCount();
                                // Example: count 25 with page 1 gives 25 > 10, so load-more stays
                                // on; by page 3, 25 > 30 is false and it is turned off.
                                if (count > page * 10) {
                            refreshlayout.setEnableLoadmore(true);
                        } else {
                            refreshlayout.setEnableLoadmore(false);
                        }
                            }else {
                                // A non-zero code adds nothing to the list and only shows a toast.
                                RxToast.normal("没有数据了");
                            }
                        }
                    }

                    @Override
                    protected void failed(String error) {
                        RxToast.normal(error);
                    }
                });
    }

    void DeleteMessage(final Integer id,View view) {
        // id here is the adapter position; the swipe menu of that row is closed before the request
        // is sent.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) adapter.getViewByPosition(id, R.id.db_swipe);
        swipeMenuLayout.smoothClose();
        // The record is captured now because the list may be cleared or reloaded while the delete
        // request is in flight; success then finds it by identity rather than trusting the old
        // position.
        final HolidayResponse.DataBean record = messageList.get(id);
        NetBaseUtil.getInstance().DeleteHol(userBean.getToken(),record.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Integer>() {
                    @Override
                    public void onCompleted() {
                        mySmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("daibanfragment", String.valueOf(e.getMessage()));
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(Integer dataBaseResponse) {
                        // Removes the row of the clicked record at its current position.
                        int index = messageList.indexOf(record);
                        if (index >= 0) {
                            adapter.RemoveItem(index);
                        }
                    }

                    @Override
                    protected void failed(String error) {
                        RxToast.normal(error);
                    }
                    @Override
                    protected void Relogin(String errorInfo) {
                        // Relogin starts the login screen built by Myapplication.LoginOut().
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }
    void LoadgetMessage(final RefreshLayout refreshlayout) {
        // Unlike getMessage, this reads the wrapped HoleMolde response directly and checks its
        // resp_code itself.
        NetBaseUtil.getInstance().getOther(userBean.getToken(), page + "", "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<HolidayResponse>>() {
                    @Override
                    public void onCompleted() {
                        refreshlayout.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the page++ from onLoadmore so a retry asks for the same page.
                        page--;
                        refreshlayout.finishLoadmore(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    public void onNext(HoleMolde<HolidayResponse> molde) {

                        refreshlayout.finishLoadmore(true);
                        if (molde.getResp_code() == 0) {
                            // Rows are appended only when the total count is positive; the count
                            // check below then decides, as in getMessage, whether another page may
                            // follow.
                            if (molde.getDatas().getCount() > 0) {
                                messageList.addAll(molde.getDatas().getData());
                                adapter.notifyDataSetChanged();
                            }
                            int count = molde.getDatas().getCount();
                            if (count > page * 10) {
                                refreshlayout.setEnableLoadmore(true);
                            } else {
                                refreshlayout.setEnableLoadmore(false);
                            }

                        } else {
                            // A non-zero resp_code also rolls back the page and shows the server's
                            // message.
                            page--;
                            RxToast.normal(molde.getResp_msg());
                        }

                    }
                });
    }
    /**
     * Binds one leave record per row and keeps each row's expand state on its data item.
     */
    class MyholAdapter extends BaseQuickAdapter<HolidayResponse.DataBean, BaseViewHolder> {


        public MyholAdapter(int layoutResId, @Nullable List<HolidayResponse.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HolidayResponse.DataBean item) {

            // Null text fields are shown as empty strings so a reused row does not keep text from
            // a previous record.
            helper.setText(R.id.start_time, item.getStartTime()==null?"":item.getStartTime())
                    .setText(R.id.end_time, item.getEndTime()==null?"":item.getEndTime())
                    .setText(R.id.submit, item.getSubmitTime()==null?"":item.getSubmitTime())
                    .setText(R.id.reason, item.getReason()==null?"":item.getReason())
                    .setText(R.id.shenpi, item.getApproveIdea()==null?"":item.getApproveIdea())
                    .setText(R.id.qingjiaren, item.getUserName()==null?"":item.getUserName())
                    .setText(R.id.shichang, item.getTotalTime()==null?"":item.getTotalTime())
                    .setText(R.id.text,Utils.formatText("原　　由:"))
                    .setText(R.id.text2,Utils.formatText("审批人:"))
                    .setText(R.id.text3,Utils.formatText("审批时间:"))
                    .addOnClickListener(R.id.btnUpdate)
                    .addOnClickListener(R.id.layoutitem);

            // Approval status 0 shows pending, 1 approved, and any other value rejected; the same
            // three cases pick the status icon further down.
            if (item.getApproveStatus() == 0) {
                helper.setText(R.id.status, "请假待批准");
            } else  if (item.getApproveStatus() == 1)
                {helper.setText(R.id.status, "请假已被批准");
                }
            else {
                helper.setText(R.id.status, "请假被驳回");
            }
            // Types 1 to 4 map to personal leave, sick leave, time off in lieu and other; any
            // other value sets no type text.
            switch (item.getType()) {
                case 1:
                {
                    helper.setText(R.id.type, "事假");
                    break;
                }
                case 2:
                {
                    helper.setText(R.id.type, "病假");
                    break;
                }
                case 3:
                {
                    helper.setText(R.id.type, "调休");
                    break;
                }
                case 4:
                {
                    helper.setText(R.id.type, "其他");
                    break;
                }
            }
            final ImageView bmImg = helper.getView(R.id.text1);
            final ImageView icon=helper.getView(R.id.icon);
            final LinearLayout view=helper.getView(R.id.reason_layout);
            RelativeLayout select=helper.getView(R.id.select_layout);
            // The expand flag lives on the item, so each bind restores the arrow and the reason
            // panel to match it when a view is reused for another record.
            icon.setImageResource(item.isExpand ? R.drawable.icon_down_img : R.drawable.icon_arright);
            view.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isExpand){
                        icon.setImageResource(R.drawable.icon_arright);
                        view.setVisibility(View.GONE);
                    }
                    else {
                        icon.setImageResource(R.drawable.icon_down_img);
                        view.setVisibility(View.VISIBLE);
                    }
                    // The flag is flipped after the views are updated so the next bind of this
                    // item shows the same state.
                    item.setExpand(!item.isExpand);
                }
            });
            if (item.getApproveStatus() == 0) {
                bmImg.setImageResource(R.drawable.shenhe_nostatus);
            } else  if ( item.getApproveStatus() == 1) {
                bmImg.setImageResource(R.drawable.icon_holi_agree);
            } else {
                bmImg.setImageResource(R.drawable.icon_holi_unagree);
            }

            helper.addOnClickListener(R.id.btnDelete)
                    .addOnClickListener(R.id.db_container);
        }
        /**
         * 删除item
         */
        protected void RemoveItem(int position) {

            // The removal is announced at the old position, then the item is taken out of the
            // shared list.
            notifyItemRemoved(position);
            messageList.remove(position);
            // Later rows shift up by one, so their bound positions are refreshed. Example: with
            // five items, removing index 1 leaves four and rebinds positions 1 to 3; removing
            // index 4 leaves size 4, equal to position, so nothing more is refreshed.
            if (position != messageList.size()) { // 如果移除的是最后一个，忽略
                notifyItemRangeChanged(position, (messageList.size() - position));
            }
        }
    }


}
