/*
 * Shows a pageable list of stage records for the process and level passed in through the Intent,
 * and lets the user open, edit, delete or add a record. Pages of 15 rows come from
 * NetBaseUtil.getSon: getPro loads the first page after a pull-to-refresh, and LoadgetMessage
 * appends the next page. The field page is shared by both loaders and by the event handler, and
 * messageList is the same list the adapter draws, so every change to it is followed by an adapter
 * notify call. A type-8 MessageEvent from EventBus clears the list and reloads it from page 1.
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
import com.obnedor.nei.com.Moldle.LevelBean;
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

public class StageListActivitys extends HoleBaseActivity {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    /**
     * Level passed as the "bean" extra; its id, link id and name feed the requests, the title and
     * the Intents started here, so the Intent must carry it.
     */
    private LevelBean bean;
    private ProAdapter adapter;
    @BindView(R.id.pro_recycle)
    RecyclerView proRecycle;
    /**
     * Backing list handed to ProAdapter; the loaders append to it, and the delete and update paths
     * change it in place.
     */
    ArrayList<StageListBean.DataBean> messageList;
    @BindView(R.id.prosmart)
    SmartRefreshLayout prosmart;
    /**
     * Page currently loaded, starting at 1; load-more raises it before the request and lowers it
     * again if the request fails.
     */
    private int page = 1;
    private UserBean userBean;
    /**
     * Placeholder view the adapter shows when the list is empty, once isUseEmpty(true) is set.
     */
    private View kong;
    private int processId;
    @BindView(R.id.add_icon)
    ImageView addIcon;
    private String process;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_list_layout);
        ButterKnife.bind(this);
        userBean = (UserBean) FileUtils.getObject(this, "User");
        bean = (LevelBean) getIntent().getSerializableExtra("bean");
        process = getIntent().getStringExtra("title");
        processId = getIntent().getIntExtra("processId", 0);
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                    finish();
            }
        });
        // Inflated once with no parent so the adapter can attach it as its empty view.
        kong=View.inflate(Myapplication.mcontext, R.layout.empty_view,null);
        RxView.clicks(addIcon).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                Intent intent=new Intent(Myapplication.mcontext,PartDetailActivitys.class);
                intent.putExtra("Id",bean.getId());
                intent.putExtra("Linkid",bean.getLinkId());
                // A null level name is sent as an empty string so the next screen never gets null
                // for "process".
                intent.putExtra("process",bean.getName()==null?"":bean.getName());
                intent.putExtra("processId",processId);
                startActivity(intent);
            }
        });
        title.setText(bean.getName() == null ? "" : bean.getName());
        messageList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(Myapplication.mcontext, RecyclerView.VERTICAL, false);
        proRecycle.setLayoutManager(layoutManager);
        adapter = new ProAdapter(R.layout.stage_item_file, messageList);
        proRecycle.setAdapter(adapter);
        adapter.bindToRecyclerView(proRecycle);
        adapter.setEmptyView(kong);
        // The empty view stays hidden until the first load ends; getPro turns it on in both
        // onCompleted and onError, so a blank screen is not shown as "empty" while data is still
        // loading.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();
        // Starts a refresh; the listener set just below resets the page and calls getPro.
        prosmart.autoRefresh();
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Rows are dropped before the request so page 1 is not appended after stale rows.
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page goes up before the request; on failure LoadgetMessage lowers it again,
                // so the next pull asks for the same page.
                page++;
                LoadgetMessage();
                adapter.notifyDataSetChanged();
            }
        });
        EventBus.getDefault().register(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is matched against the row's views for each id: the body opens
                // the detail screen, the delete button removes the row, and the update button
                // closes the swipe menu and opens the edit screen.
                if(view == adapter.getViewByPosition(proRecycle, position, R.id.layoutzong)){
                    Intent intent=new Intent(Myapplication.mcontext,DetaiPartDetailActivity.class);
                    intent.putExtra("posi",position);
                    intent.putExtra("uploadId",bean.getId());
                    intent.putExtra("id",messageList.get(position).getId());
                    intent.putExtra("processid",messageList.get(position).getProcessId());
                    intent.putExtra("typeId",messageList.get(position).getTypeId());
                    intent.putExtra("stageId",messageList.get(position).getStageId());
                    intent.putExtra("Linkid",messageList.get(position).getLinkId());
                    intent.putExtra("process",process);
                    startActivity(intent);
                }else if (view == adapter.getViewByPosition(proRecycle, position, R.id.btnDelete)) {
                    DeleteMessage(position);
                }else if (view == adapter.getViewByPosition(proRecycle, position, R.id.btnUpdate)) {
                    // The swipe menu is closed first so the row is not left open when the user
                    // comes back to this screen.
                    SwipeMenuLayout swipe=(SwipeMenuLayout)adapter.getViewByPosition(position, R.id.pro_swipe);
                    swipe.smoothClose();
                    Intent intent=new Intent(Myapplication.mcontext,UpdateStageActivitys.class);
                    intent.putExtra("posi",position);
                    intent.putExtra("uploadId",bean.getId());
                    intent.putExtra("Id",messageList.get(position).getId());
                    intent.putExtra("processid",messageList.get(position).getProcessId());
                    intent.putExtra("typeId",messageList.get(position).getTypeId());
                    intent.putExtra("stageId",messageList.get(position).getStageId());
                    intent.putExtra("Linkid",messageList.get(position).getLinkId());
                    intent.putExtra("process",process);
                    startActivity(intent);
                }
            }
        });
    }

    void getPro() {
        // Load-more is turned back on for each fresh load; success turns it off again when the
        // server's count is already covered.
        prosmart.setEnableLoadmore(true);
        // The page size "15" must match the 15 used in the page * 15 checks below, or load-more
        // stops early or runs past the end.
        NetBaseUtil.getInstance().getSon( processId + "", bean.getLinkId() + "", page, "15").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageListBean>() {
            @Override
            public void onCompleted() {
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
                prosmart.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
                prosmart.finishRefresh(false);
                if (e instanceof NetworkErrorException) {
                    RxToast.normal("网络异常");
                } else {
                    RxToast.normal("服务器抽风~");
                }
            }

            @Override
            protected void success(StageListBean bean) {
                // Rows are added only for a non-null reply with code 0; any other code is left to
                // MyObserver's failed path.
                if (bean!= null && bean.getCode() == 0) {
                    messageList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    // For example, with count 40: page 1 covers 15 and page 2 covers 30, so
                    // load-more stays on; page 3 covers 45, which is not less than 40, so it turns
                    // off.
                    if (bean.getCount() > page * 15) {
                        prosmart.setEnableLoadmore(true);
                    } else {
                        prosmart.setEnableLoadmore(false);
                    }
                }
            }

            @Override
            protected void failed(String message) {
                RxToast.normal(message);
            }
        });
    }


    void LoadgetMessage() {
        NetBaseUtil.getInstance().getSon( processId + "", bean.getLinkId() + "", page, "15").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<StageListBean>() {
            @Override
            public void onCompleted() {
                prosmart.finishLoadmore(true);
            }

            @Override
            public void onError(Throwable e) {
                // The page raised in onLoadmore is lowered so the page that failed is requested
                // again on the next pull.
                page--;
                prosmart.finishLoadmore(false);
                if (e instanceof NetworkErrorException) {
                    RxToast.normal("网络异常");
                } else {
                    RxToast.normal("服务器抽风~");
                }
            }

            @Override
            protected void success(StageListBean bean) {
                if (bean!= null && bean.getCode() == 0) {
                    // Rows are appended only when the server reports a positive count.
                    if (bean.getCount() > 0) {
                        messageList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    if (bean.getCount() > page * 15 ) {
                        prosmart.setEnableLoadmore(true);
                    } else {
                        prosmart.setEnableLoadmore(false);
                    }
                }
            }

            @Override
            protected void failed(String message) {
                page--;
                RxToast.normal(message);
            }
        });
    }

    /**
     * The position comes from the click handler. The row at it is kept, and on success that row is
     * removed wherever it now is.
     */
    void DeleteMessage(Integer pos) {
        SwipeMenuLayout swipe=(SwipeMenuLayout)adapter.getViewByPosition(pos, R.id.pro_swipe);
        swipe.smoothClose();
        // The row object is kept because the list can change while the request runs, so the
        // position alone may no longer point to this row.
        final StageListBean.DataBean item = messageList.get(pos);
        NetBaseUtil.getInstance().Delete(userBean.getToken(),  messageList.get(pos).getId() + "").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<Integer>() {
            @Override
            public void onCompleted() {
                prosmart.finishRefresh(true);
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
            protected void success(Integer info) {
                // If a refresh has cleared the list in the meantime, indexOf returns -1 and
                // nothing is removed.
                int index = messageList.indexOf(item);
                if (index >= 0) {
                    adapter.RemoveItem(index);
                }
            }

            @Override
            protected void failed(String message) {
                RxToast.normal(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//ThreadMode(线程设置)：MAIN：在主线程执行；POSTING：在发布事件的线程执行；ASYNC：在子线程执行；BACKGROUND：如果发布线程不是主线程，就在发布所在的线程，如果是主线程就在子线程
    public void onReceiveMsg(MessageEvent event) {
        if (event.getType() == 6) {

        } else if (event.getType() == 8) {
            if (prosmart != null) {
                messageList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                prosmart.autoRefresh();
            } else {
                messageList.clear();
                page=1;
                getPro();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus keeps delivering events to,
        // and holding, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Draws one row per DataBean and registers the row's child clicks that onItemChildClick
     * handles. RemoveItem and update edit the activity's messageList, the list given to this
     * adapter when it was built.
     */
    class ProAdapter extends BaseQuickAdapter<StageListBean.DataBean, BaseViewHolder> {

        public ProAdapter(int layoutResId, @Nullable List<StageListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StageListBean.DataBean bean) {
            // Null texts are shown as empty strings so a recycled row never keeps the previous
            // row's text.
            helper.setText(R.id.item_name, bean.getLinkName() == null ? "" : bean.getLinkName());
            helper.setText(R.id._time, bean.getSubmitTime() == null ? "" : bean.getSubmitTime());
            helper.setText(R.id.item_status, bean.getPassStatus() == null ? "" : bean.getPassStatus());
            // isPass 0, 1 and 2 each set their own icon and status colour; null or any other value
            // leaves both as they were set before.
            if (bean.getIsPass() != null) {
                switch (bean.getIsPass()) {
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
                }
            }
            // Without these registrations, taps on the body, update and delete views would never
            // reach onItemChildClick.
            helper.addOnClickListener(R.id.layoutzong).addOnClickListener(R.id.btnUpdate).addOnClickListener(R.id.btnDelete);
        }

        /**
         * For example, with 5 rows, removing position 2 leaves 4 rows, and rows 2 and 3 are then
         * rebound so their positions are correct; removing position 4 leaves nothing after it to
         * rebind.
         */
        protected void RemoveItem(int position) {
            // 移除当前Item
            messageList.remove(position);
            notifyItemRemoved(position);

            // 移除的不是最后一个Item时,刷新其后各Item的位置
            if (position != messageList.size()) {
                notifyItemRangeChanged(position, messageList.size() - position);
            }
        }

        /**
         * Replaces the row at position and redraws only that row; the position must be inside the
         * list's current range.
         */
        public void update(int position, StageListBean.DataBean bean) {
            messageList.set(position, bean);
            notifyItemChanged(position);
        }


    }
}
