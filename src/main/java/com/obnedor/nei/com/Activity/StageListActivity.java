/*
 * Shows a paged, pull-to-refresh list of records for one link, which comes from the serialized
 * "bean" extra, and lets the user open, edit, delete or add entries. onCreate wires the views and
 * listeners and starts a refresh. getPro reloads from page 1 into messageList, and LoadgetMessage
 * appends each later page. Both keep load-more on only while the server's count is above page
 * times 15. messageList is shared by ProAdapter, the click handlers and the EventBus subscriber,
 * so every change goes through that list before the adapter is notified. Events of type 6 and 7
 * posted elsewhere trigger a full reload or replace a single row.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.LinkBean;
import com.obnedor.nei.com.Moldle.StageListBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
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

public class StageListActivity extends HoleBaseActivity {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.pro_recycle)
    RecyclerView proRecycle;
    @BindView(R.id.prosmart)
    SmartRefreshLayout prosmart;
    @BindView(R.id.add_icon)
    ImageView addIcon;
    /**
     * Built over messageList itself, so adding to or clearing messageList changes what the adapter
     * shows.
     */
    private ProAdapter adapter;
    ArrayList<StageListBean.DataBean> messageList;
    /**
     * Empty-state view. It is installed on the adapter but stays disabled until the first request
     * ends, so the placeholder is not shown while the list is still loading.
     */
    private View kong;
    /**
     * 1-based page number sent with each request. The page size is fixed at 15.
     */
    private int page = 1;
    private UserBean userBean;
    /**
     * The link this list belongs to. Its process, stage and link ids filter every request, and its
     * id is passed on to other screens as "Id" or "uploadId".
     */
    private LinkBean.DataBean.LinkListBean bean;
    private String process;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_list_layout);
        ButterKnife.bind(this);
        // The stored user's token is sent with every request made by this screen.
        userBean = (UserBean) FileUtils.getObject(StageListActivity.this, "User");
        // Both click handlers and every request read bean, so the "bean" extra must be present
        // when this screen starts.
        bean = (LinkBean.DataBean.LinkListBean) getIntent().getSerializableExtra("bean");
        process = getIntent().getStringExtra("process");
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);
        RxView.clicks(addIcon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Opens the add screen with the link's ids and the process string taken from this
                // screen's own extras.
                Intent intent = new Intent(Myapplication.mcontext, PartDetailActivity.class);
                intent.putExtra("Id", bean.getId());
                intent.putExtra("typeId", bean.getTypeId());
                intent.putExtra("stageId", bean.getStageId());
                intent.putExtra("Linkid", bean.getLinkId());
                intent.putExtra("process", process);
                intent.putExtra("ProcessId", bean.getProcessId());
                startActivity(intent);
            }
        });
        // A missing "title" extra shows an empty title instead of null.
        title.setText(getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title"));
        messageList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        proRecycle.setLayoutManager(layoutManager);
        adapter = new ProAdapter(R.layout.stage_item_file, messageList);
        proRecycle.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets getViewByPosition(position, id) find a
        // row's child views later. That lookup is used to close a row's swipe menu.
        adapter.bindToRecyclerView(proRecycle);
        adapter.setEmptyView(kong);
        // The empty view is turned off here and turned on again in getPro's onCompleted or
        // onError, so it only appears once the server has answered.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();
        // The actual first load happens in the refresh listener registered next, which calls
        // getPro.
        prosmart.autoRefresh();
        //触发自动刷新
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 and clearing the list before fetching keeps getPro's addAll
                // from duplicating rows that are already shown.
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });

        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is advanced before the request. LoadgetMessage decrements it again on error
                // or failure, so the next load-more asks for the same page.
                page++;
                LoadgetMessage();
                adapter.notifyDataSetChanged();
            }
        });
        // Registered here and unregistered in onDestroy, so onReceiveMsg gets events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are told apart by comparing the clicked view with that row's child views.
                // The row body opens the detail screen, btnDelete deletes the row, and btnUpdate
                // closes the swipe menu and opens the edit screen.
                if (view == adapter.getViewByPosition(proRecycle, position, R.id.layoutzong)) {
                    Intent intent = new Intent(Myapplication.mcontext, StageNotiActivity.class);
                    intent.putExtra("posi", position);
                    intent.putExtra("uploadId", bean.getId());
                    intent.putExtra("id", messageList.get(position).getId());
                    intent.putExtra("processid", messageList.get(position).getProcessId());
                    intent.putExtra("typeId", messageList.get(position).getTypeId());
                    intent.putExtra("stageId", messageList.get(position).getStageId());
                    intent.putExtra("Linkid", messageList.get(position).getLinkId());
                    intent.putExtra("process", process);
                    startActivity(intent);
                } else if (view == adapter.getViewByPosition(proRecycle, position, R.id.btnDelete)) {
                    DeleteMessage(position);
                } else if (view == adapter.getViewByPosition(proRecycle, position, R.id.btnUpdate)) {
                    ((SwipeMenuLayout) adapter.getViewByPosition(position, R.id.pro_swipe)).smoothClose();
                    Intent intent = new Intent(Myapplication.mcontext, UpdateStageActivity.class);
                    intent.putExtra("posi", position);
                    intent.putExtra("uploadId", bean.getId());
                    intent.putExtra("Id", messageList.get(position).getId());
                    intent.putExtra("processid", messageList.get(position).getProcessId());
                    intent.putExtra("typeId", messageList.get(position).getTypeId());
                    intent.putExtra("stageId", messageList.get(position).getStageId());
                    intent.putExtra("Linkid", messageList.get(position).getLinkId());
                    intent.putExtra("process", process);
                    startActivity(intent);
                }
            }
        });
    }


    void getPro() {
        // Load-more is re-enabled on every first-page load, and success may switch it off again
        // once the count is reached.
        prosmart.setEnableLoadmore(true);
        // Asks for one page of 15 rows for the link's process, stage and link ids, turned into
        // strings by concatenating them with "". The request runs on the io scheduler and its
        // callbacks run on the main thread.
        NetBaseUtil.getInstance().getStageAll(userBean.getToken(), "" + bean.getProcessId(), "" + bean.getStageId(), "" + bean.getLinkId(), "" + page, "15").
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<StageListBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both finish the refresh and turn on the empty
                        // view, so the pull-to-refresh indicator always ends, whatever the
                        // outcome.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        prosmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        prosmart.finishRefresh(false);

                        // A NetworkErrorException shows a network-error toast. Any other error
                        // shows a generic server-error toast.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(StageListBean bean) {
                        if (bean != null) {
                            // Rows are added only when the code is 0. Any other code leaves the
                            // list unchanged and shows no message from this method.
                            if (bean.getCode() == 0) {
                                messageList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                                // For example, with count 40 on page 1, 40 > 15 keeps load-more
                                // on. On page 3, 40 > 45 is false, so load-more is switched off.
                                if (bean.getCount() > page * 15) {
                                    prosmart.setEnableLoadmore(true);
                                } else {
                                    prosmart.setEnableLoadmore(false);
                                }
                            }
                        }

                    }

                    @Override
                    protected void failed(String s) {
                        // Shows the failure text passed to failed as it is.
                        RxToast.normal(s);
                    }
                });
    }

    void LoadgetMessage() {
        // Same query as getPro but for the current page. It appends to messageList rather than
        // starting over, and it does not touch the empty view.
        NetBaseUtil.getInstance().getStageAll(userBean.getToken(), "" + bean.getProcessId(), "" + bean.getStageId(), "" + bean.getLinkId(), "" + page, "15").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<StageListBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        prosmart.finishLoadmore(false);
                        // Rolls back the increment made in onLoadmore. For example, page went from
                        // 2 to 3 and the request fails, so page returns to 2 and the next swipe
                        // asks for page 3 again.
                        page--;
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(StageListBean bean) {
                        prosmart.finishLoadmore(true);
                        if (bean != null) {
                            // Unlike getPro, this checks count instead of the response code before
                            // adding rows.
                            if (bean.getCount() > 0) {
                                messageList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }
                            if (bean.getCount() > page * 15) {
                                prosmart.setEnableLoadmore(true);
                            } else {
                                prosmart.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void failed(String s) {
                        page--;
                        RxToast.normal(s);
                    }
                });
    }


    /**
     * Closes the row's swipe menu first, then asks the server to delete the row's id. The row is
     * removed locally only after the server reports success.
     */
    void DeleteMessage(Integer posi) {
        ((SwipeMenuLayout) adapter.getViewByPosition(posi, R.id.pro_swipe)).smoothClose();
        // The item is captured now and found again with indexOf on success, because the list may
        // have been cleared or shifted while the request was pending. If the item is gone, indexOf
        // returns -1 and nothing is removed.
        final StageListBean.DataBean item = messageList.get(posi);
        NetBaseUtil.getInstance().Delete(userBean.getToken(), "" + item.getId()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Integer>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error message is logged through String.valueOf, so a null message is
                        // logged as "null" rather than failing.
                        Log.e("daibanfragment", String.valueOf(e.getMessage()));
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(Integer integer) {
                        int index = messageList.indexOf(item);
                        if (index >= 0) {
                            adapter.RemoveItem(index);
                        }
                    }

                    @Override
                    protected void failed(String s) {
                        RxToast.normal(s);
                    }
                });

    }


    /**
     * Binds each DataBean to one row and reads and writes the activity's messageList directly,
     * which is the same list it was built with.
     */
    class ProAdapter extends BaseQuickAdapter<StageListBean.DataBean, BaseViewHolder> {

        public ProAdapter(int layoutResId, @Nullable List<StageListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StageListBean.DataBean item) {
            // Null text fields are shown as empty strings.
            helper.setText(R.id.item_name, item.getLinkName() == null ? "" : item.getLinkName());
            helper.setText(R.id._time, item.getSubmitTime() == null ? "" : item.getSubmitTime());
            helper.setText(R.id.item_status, item.getPassStatus() == null ? "" : item.getPassStatus());

            // isPass picks the status icon and text colour: 0 gives the pending icon in yellow, 1
            // the normal colour, and 2 red. A null or any other value changes neither, so the row
            // keeps whatever icon and colour its view already had.
            if (item.getIsPass() != null) {
                switch (item.getIsPass()) {
                    case 0:
                        ((ImageView) helper.getView(R.id.status_icon)).setImageResource(R.drawable.icon_shenhe_dai);
                        ((TextView) helper.getView(R.id.item_status)).setTextColor(Myapplication.mcontext.getResources().getColor(R.color.shenhe_yellow));
                        break;
                    case 1:
                        ((TextView) helper.getView(R.id.item_status)).setTextColor(Myapplication.mcontext.getResources().getColor(R.color.common_status));
                        ((ImageView) helper.getView(R.id.status_icon)).setImageResource(R.drawable.icon_shenhe_zheng);
                        break;
                    case 2:
                        ((TextView) helper.getView(R.id.item_status)).setTextColor(Myapplication.mcontext.getResources().getColor(R.color.red));
                        ((ImageView) helper.getView(R.id.status_icon)).setImageResource(R.drawable.icon_shenhe_red);
                        break;
                    default:
                        break;
                }
            }
            // Registers the three child views whose clicks onCreate's OnItemChildClickListener
            // handles.
            helper.addOnClickListener(R.id.layoutzong).addOnClickListener(R.id.btnUpdate).addOnClickListener(R.id.btnDelete);
        }

        /**
         * Removes the row and then notifies the adapter. Rows after it are rebound so that their
         * positions stay current. For example, with 5 rows, removing index 2 leaves 4 rows and
         * rebinds positions 2 to 3. Removing the last row makes position equal to the new size, so
         * no range update is sent.
         */
        protected void RemoveItem(int position) {
            messageList.remove(position);
            notifyItemRemoved(position);
            if (position != messageList.size()) {
                notifyItemRangeChanged(position, messageList.size() - position);
            }
        }

        /**
         * Replaces the row in place. pos must be a valid index in messageList.
         */
        public void update(int pos, StageListBean.DataBean result) {
            messageList.set(pos, result);
            notifyItemChanged(pos);
        }
    }

    /**
     * Delivered on the main thread. Type 6 reloads from page 1, and type 7 replaces the edited row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent info) {
        // Type 6 empties the list and reloads from page 1. Type 7 writes the event's row value at
        // the position given by getBean.
        if (info.getType() == 6) {
            messageList.clear();
            page=1;
            getPro();
            adapter.notifyDataSetChanged();
        } else if (info.getType() == 7) {
            adapter.update(info.getBean(), (StageListBean.DataBean) info.getS());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this activity stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
