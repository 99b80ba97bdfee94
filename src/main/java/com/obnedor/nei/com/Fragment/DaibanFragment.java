/*
 * Fragment that lists the user's messages ten per page in a RecyclerView under a
 * SmartRefreshLayout. Pull-to-refresh clears messageList and reloads page 1 through getMessage.
 * Load-more advances page and appends through LoadgetMessage. Both compare the server count with
 * page * 10 to keep load-more on or turn it off. The adapter shows messageList itself, so every
 * list change is followed by a notify call. Row taps open MessageDetailActivity, swipe-delete goes
 * through DeleteMessage, and an EventBus event marks a row read. The registration and view
 * bindings made in onCreateView are released in onDestroyView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Activity.MessageDetailActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.EventMessage;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.MessageModle;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.CustomDialog;
import com.obnedor.nei.com.View.TypeImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DaibanFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadmoreListener {

    private android.view.View rootview;

    private DbAdapter adapter;
    /**
     * Backing list handed to DbAdapter. Network callbacks, deletes and read marks all change it in
     * place.
     */
    private ArrayList<MessageModle.DataBean> messageList;
    private CustomDialog dialog;
    private View kong;
    private List<JavaBean> list = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. Load-more raises it before the request and
     * lowers it again if the request fails.
     */
    private int page = 1;
    private UserBean user, userBean;
    Unbinder unbinder;

    @BindView(R.id.db_recycle)
    RecyclerView dbRecycle;
    @BindView(R.id.db_smart)
    SmartRefreshLayout dbSmart;

    public DaibanFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, then bound by ButterKnife, so dbRecycle and dbSmart are set
        // before they are used below.
        rootview = getLayoutInflater().inflate(R.layout.db_layout, null);
        unbinder = ButterKnife.bind(this, rootview);
        messageList = new ArrayList<>();
        // The saved user supplies the token and id for every message request, so it must be
        // present before the first refresh.
        userBean = (UserBean) FileUtils.getObject(Myapplication.mcontext, "User");
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);
        dbSmart.autoRefresh();
        dbSmart.setOnRefreshListener(this);
        dbSmart.setOnLoadmoreListener(this);
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        dbRecycle.setLayoutManager(manager);
        adapter = new DbAdapter(R.layout.db_layout_item, messageList);
        dbRecycle.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets the two-argument getViewByPosition in
        // DeleteMessage find row views.
        adapter.bindToRecyclerView(dbRecycle);
        adapter.setEmptyView(kong);
        // The empty view stays off until a request finishes, and getMessage's callbacks switch it
        // on. An empty result then shows it instead of a blank list during loading.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                Intent intent = new Intent(Myapplication.mcontext, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", messageList.get(position).getId() + "");
                bundle.putInt("userId", user.getId());
                bundle.putBoolean("isearch", false);
                bundle.putString("title", messageList.get(position).getTitle());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
            }
        });
        // The row children registered in convert (btnDelete and db_container) are told apart by
        // comparing the clicked view with the view found at that position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                if (view == adapter.getViewByPosition(dbRecycle, position, R.id.btnDelete)) {
                        DeleteMessage(position, view.getRootView());

                } else if (view == adapter.getViewByPosition(dbRecycle, position, R.id.db_container)) {
                    Intent intent = new Intent(Myapplication.mcontext, MessageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", messageList.get(position).getId() + "");
                    // The row position travels in the bundle. onReceiveMsg reads the event value
                    // the same way, as a messageList index.
                    bundle.putInt("position", position);
                    bundle.putBoolean("isearch", false);
                    bundle.putString("title", messageList.get(position).getTitle());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        });
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets dbRecycle and dbSmart to null, which is why the DeleteMessage callbacks
        // check dbSmart before using it.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        // The event value is a list index. If the list shrank or was refreshed in the meantime, an
        // out-of-range index throws. Only type 1 (MessageDetailActivity) is the read mark.
        if (message.getType() != 1) return;
        messageList.get(message.getMessage()).setIsRead(1);
        adapter.notifyItemChanged(message.getMessage());

    }

    /**
     * Clears the list and resets page to 1 before requesting. It then notifies at once, so the old
     * rows vanish while the first page loads.
     */
    @Override
    public void onRefresh(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        messageList.clear();
        page = 1;
        getMessage(refreshlayout);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Page is raised before the request. LoadgetMessage lowers it again on error or failure,
        // so the next load-more asks for the same page: a failed page 3 leaves page at 2.
        page++;
        LoadgetMessage(refreshlayout);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);
    }

    /**
     * Nothing is loaded here; the first load comes from autoRefresh in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }


    class DbAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MessageModle.DataBean, BaseViewHolder> {

        public DbAdapter(int layoutResId, @Nullable List<MessageModle.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MessageModle.DataBean item) {
            // A null title, time or content is shown as empty text.
            helper.setText(R.id.db_bt, item.getTitle() == null ? "" : item.getTitle());
            helper.setText(R.id.db_time, item.getCreateTime() == null ? "" : item.getCreateTime());
            helper.setText(R.id.db_content, item.getContent() == null ? "" : item.getContent());
            TypeImageView imageView = helper.itemView.findViewById(R.id.db_status_icon);
            imageView.setType(1);
            // getDimension returns pixels as a float, and the cast truncates it to an int.
            imageView.setRoundRadius((int) Myapplication.mcontext.getResources().getDimension(R.dimen.dp_10));
            ImageView tvBreadLevel = helper.itemView.findViewById(R.id.db_notice);
            // Read rows (isRead == 1) hide the db_notice dot and show db_icon_no. Any other value
            // shows the dot and db_icon_yes.
            if (item.getIsRead() == 1) {
                tvBreadLevel.setVisibility(android.view.View.INVISIBLE);
                Glide.with(Myapplication.mcontext).load(R.drawable.db_icon_no).into(imageView);
            } else {
                tvBreadLevel.setVisibility(android.view.View.VISIBLE);
                Glide.with(Myapplication.mcontext).load(R.drawable.db_icon_yes).into(imageView);
            }
            // Registers both children so that clicks on them reach the fragment's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.btnDelete).addOnClickListener(R.id.db_container);

        }

        //删除item
        protected void RemoveItem(int position) {
            notifyItemRemoved(position);
            messageList.remove(position);

            // If the removed row was not the last, the rows below it are rebound so their
            // positions stay current. Removing index 1 of 5 leaves 4 rows and rebinds positions 1
            // to 3. Removing index 4 makes position equal the new size, so this step is skipped.
            if (position != messageList.size()) { // 刷新被删除的地方下面能看到的数据
                notifyItemRangeChanged(position, messageList.size() - position);
            }
        }


    }

    void getMessage(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Load-more is switched back on at the start of each refresh, because reaching the last
        // page earlier may have turned it off.
        refreshlayout.setEnableLoadmore(true);

        NetBaseUtil.getInstance().getMyMessage(userBean.getToken(), userBean.getId() + "", "0", "", page + "", "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MessageModle>() {
                    @Override
                    public void onCompleted() {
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
                    protected void success(MessageModle modle) {
                        adapter.isUseEmpty(true);
                        refreshlayout.finishRefresh(true);
                        int count;
                        // Only code 0 appends data. Any other code leaves the cleared list empty
                        // and shows a toast.
                        if (modle.getCode() == 0) {
                            messageList.addAll(modle.getData());
                            adapter.notifyDataSetChanged();
                            count = modle.getCount();
                            // More pages exist while the total exceeds the rows asked for so far.
                            // A count of 25 keeps load-more on at page 1 (25 > 10) and turns it
                            // off at page 3 (25 > 30 fails).
                            if (count > page * 10) {
                                refreshlayout.setEnableLoadmore(true);
                            } else {
                                refreshlayout.setEnableLoadmore(false);
                            }
                        } else {
                            RxToast.normal("没有更多数据了！");
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        adapter.isUseEmpty(true);
                        refreshlayout.finishRefresh(true);
                        RxToast.normal(msg);

                    }

                    @Override
                    protected void Relogin(String msg) {
                        // LoginOut clears the login flag and returns an intent that opens
                        // LoginActivity in a fresh task, which is started here.
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }

    /**
     * id is used as a row position: it selects the swipe layout to close and the item to delete.
     */
    void DeleteMessage(final Integer id, android.view.View view) {
            ((SwipeMenuLayout) adapter.getViewByPosition(id, R.id.db_swipe)).smoothClose();
            // The item is captured now and looked up again on success, because a refresh during
            // the request can move it or clear the list.
            final MessageModle.DataBean item = messageList.get(id);
            NetBaseUtil.getInstance().deleteById(null, item.getId() + "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<Integer>() {
                        @Override
                        public void onCompleted() {
                            if (dbSmart != null) {
                                dbSmart.finishRefresh(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("daibanfragment", String.valueOf(e.getMessage()));
                       if(e instanceof NetworkErrorException){
                           RxToast.normal("网络异常");
                       }else{
                           RxToast.normal("服务器抽风~");
                       }
                        }

                        @Override
                        protected void success(Integer integer) {
                            if (dbSmart != null) {
                                dbSmart.finishRefresh(true);
                            }
                            int index = messageList.indexOf(item);
                            // indexOf gives -1 when the item is no longer in the list, and then
                            // nothing is removed.
                            if (index >= 0) {
                                adapter.RemoveItem(index);
                            }
                        }

                        @Override
                        protected void failed(String msg) {
                            if (dbSmart != null) {
                                dbSmart.finishRefresh(true);
                            }
                            RxToast.normal(msg);
                        }

                        @Override
                        protected void Relogin(String msg) {
                            startActivity(Myapplication.LoginOut());
                        }
                    });


    }


    /**
     * Appends the next page without clearing the list. The load-more indicator is closed in
     * onCompleted or onError.
     */
    void LoadgetMessage(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        NetBaseUtil.getInstance().getMyMessage(userBean.getToken(), userBean.getId() + "", "0", "", page + "", "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MessageModle>() {
                    @Override
                    public void onCompleted() {
                        refreshlayout.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        page--;
                        refreshlayout.finishLoadmore(false);
                        if (e instanceof NetworkErrorException) {
                          RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(MessageModle modle) {
                        int count;
                        if (modle != null) {
                            // Data is appended only when the server reports a positive count. The
                            // same count then decides whether load-more stays on, by the page * 10
                            // rule used in getMessage.
                            if (modle.getCount() > 0) {
                                messageList.addAll(modle.getData());
                                adapter.notifyDataSetChanged();
                            }
                            count = modle.getCount();
                           if (count > page * 10) {
                                refreshlayout.setEnableLoadmore(true);
                            } else {
                                refreshlayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        page--;
                        RxToast.normal(msg);
                    }

                    @Override
                    protected void Relogin(String msg) {
                        startActivity(Myapplication.LoginOut());
                    }
                });

    }

}
