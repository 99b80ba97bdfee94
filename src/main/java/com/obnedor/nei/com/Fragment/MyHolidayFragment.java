/*
 * Shows the current user's own requests in a paged, pull-to-refresh list whose rows show times,
 * reason, approver and approval status, and can be expanded, opened, edited or deleted.
 * Pull-to-refresh resets page to 1 and loads through getMessage. Load-more increments page and
 * appends through LoadgetMessage. Both ask for ten items per page using the token of the stored
 * "User" object. messageList is the one list shared by the fragment and the adapter, and it is
 * changed only on the main thread, where the observers deliver. An EventBus event of type 11
 * starts a new refresh, and the subscription lasts from onCreateView to onDestroyView.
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
import com.obnedor.nei.com.Activity.InsHolActivity;
import com.obnedor.nei.com.Activity.MyHolidayActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HolidayResponse;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyHolidayFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.myhol_recycle)
    RecyclerView myholRecycle;
    @BindView(R.id.my_smart)
    SmartRefreshLayout mySmart;
    private View rootview;
    /**
     * Empty-state view. isUseEmpty(false) keeps it hidden until the first load completes or fails.
     */
    private  android.view.View kong;
    /**
     * 1-based page last requested. Refresh resets it to 1, and load-more raises it before the
     * request and lowers it again on failure.
     */
    private int page;
    /**
     * Maps an item's type code, held as a string, to the label shown in the row's type field. A
     * code with no entry makes get return null.
     */
    Map<String,String> map;
    private MyholAdapter adapter;
    private Unbinder unbinder;
    /**
     * Backing list given to the adapter. Clearing or appending here changes what the list shows
     * once the adapter is notified.
     */
    private ArrayList<HolidayResponse.DataBean> messageList;
    /**
     * Read once here, and every request in this class sends its token.
     */
    private UserBean userBean ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. ButterKnife then fills the @BindView fields from this root,
        // so those fields are usable only after bind.
        rootview = getLayoutInflater().inflate(R.layout.myhol_layout,null);;
        unbinder = ButterKnife.bind(this, rootview);
        messageList = new ArrayList<>();
        userBean = (UserBean) FileUtils.getObject(Myapplication.mcontext,"User");
         kong = View.inflate(Myapplication.mcontext, R.layout.empty_view,null);
        mySmart.autoRefresh();
        map = new HashMap<>();
        // Keys are strings because convert builds the lookup key by concatenating getType() with
        // an empty string.
        map.put("", "");
        map.put("1", "事假");
        map.put("2", "病假");
        map.put("3", "调休");
        map.put("4", "其他");

        mySmart.setOnRefreshListener(this);
        mySmart.setOnLoadmoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL,false);
        myholRecycle.setLayoutManager(manager);
        adapter = new  MyholAdapter(R.layout.myhol_item_layout,messageList);
        myholRecycle.setAdapter(adapter);
        // Binding lets getViewByPosition find a row's child views by position, which the child
        // click handler and DeleteMessage depend on.
        adapter.bindToRecyclerView(myholRecycle);
        adapter.setEmptyView(kong);
        // The empty view is off during the first load so it does not show before any data has
        // arrived.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();

        EventBus.getDefault().register(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The clicked child is identified by comparing it with that row's view for each id. Only
        // children registered with addOnClickListener in convert arrive here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Delete closes the swipe menu and asks the server to remove the request. The row
                // is dropped locally only on success.
                if (view == adapter.getViewByPosition(myholRecycle, position, R.id.btnDelete)) {
                    ((SwipeMenuLayout)adapter.getViewByPosition(position, R.id.db_swipe)).smoothClose();
                    DeleteMessage(position,view.getRootView());
                }
                else if(view == adapter.getViewByPosition(myholRecycle, position, R.id.layoutitem)){
                    Intent intent = new Intent(Myapplication.mcontext, MyHolidayActivity.class);
                    intent.putExtra("id",messageList.get(position).getId());
                    startActivity(intent);
                }
                else if (view == adapter.getViewByPosition(myholRecycle, position, R.id.btnUpdate)){
                    ((SwipeMenuLayout)adapter.getViewByPosition(position, R.id.db_swipe)).smoothClose();
                    Intent intent = new Intent(Myapplication.mcontext, InsHolActivity.class);
                    intent.putExtra("id",messageList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        return rootview;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls myholRecycle and mySmart. Unregistering stops onReceiveMsg from firing once
        // the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Type 11 reloads from page 1 through the refresh callback, and
     * every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event){
        if (event.getType() == 11){
            mySmart.autoRefresh();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared and the adapter notified before the request returns, so the screen
        // stays empty until success appends the first page.
        messageList.clear();
        page = 1;
        getMessage(refreshlayout);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. LoadgetMessage rolls it back on failure, so the
        // next load-more asks for the same page again.
        page++;
        LoadgetMessage(refreshlayout);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);
    }
    void getMessage(RefreshLayout refreshlayout){
        // Load-more is re-enabled for each refresh, and success then decides from the count
        // whether more pages remain.
        refreshlayout.setEnableLoadmore(true);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // observer methods can touch the adapter and the list directly.
        NetBaseUtil.getInstance().getSelf(userBean.getToken(),""+page,"10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HolidayResponse>() {
                    @Override
                    public void onCompleted() {
                        // The empty view becomes allowed here, after the first result. It shows if
                        // messageList is still empty.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishRefresh(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishRefresh(false);
                        System.out.println(e.toString());
                        if (e instanceof NetworkErrorException)
                            RxToast.normal("网络异常");
                        else
                            RxToast.normal("服务器抽风~");
                    }

                    @Override
                    protected void success(HolidayResponse response) {
                        // Only code 0 appends rows. A non-null response with any other code adds
                        // nothing and shows no message in this branch.
                        if (response != null){
                            if (response.getCode()==0){
                                messageList.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                                // More pages remain while the total count exceeds what the pages
                                // so far hold. For example, count 25 on page 2 gives 25 > 20, so
                                // load-more stays on; on page 3, 25 > 30 fails and load-more is
                                // turned off.
                                if (response.getCount()>page*10){
                                    refreshlayout.setEnableLoadmore(true);
                                }else {
                                    refreshlayout.setEnableLoadmore(false);
                                }
                            }
                        }else {
                            RxToast.normal("无数据");
                        }

                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);

                    }
                });
    }
    /**
     * id is the row position, and the request's server id comes from the item at that position.
     * The item reference is kept so success can look up its current index again.
     */
    void DeleteMessage(final Integer id, View view){
        ((SwipeMenuLayout)adapter.getViewByPosition((int)id, R.id.db_swipe)).smoothClose();
        final HolidayResponse.DataBean item = messageList.get(id);
        NetBaseUtil.getInstance().DeleteHol(userBean.getToken(),item.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Integer>() {

                    @Override
                    public void onCompleted() {
                        mySmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("daibanfragment",String.valueOf(e.getMessage()));
                        if (e instanceof NetworkErrorException)
                            RxToast.normal("网络异常");
                        else
                            RxToast.normal("服务器抽风~");
                    }

                    @Override
                    protected void success(Integer pages) {

                            // The index is looked up again because the list may have changed while
                            // the call ran. A negative result, for example after a refresh cleared
                            // the list, skips the removal.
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
    /**
     * Appends the next page. Unlike getMessage, it leaves the empty view alone and appends
     * whenever the count is positive.
     */
    void LoadgetMessage(RefreshLayout refreshlayout){
        NetBaseUtil.getInstance().getSelf(userBean.getToken(),""+page,"10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HolidayResponse>() {
                    @Override
                    public void onCompleted() {
                        refreshlayout.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the page increment so the failed page is requested again next
                        // time.
                        page--;
                        refreshlayout.finishLoadmore(false);
                        if (e instanceof NetworkErrorException)
                            RxToast.normal("网络异常");
                        else
                            RxToast.normal("服务器抽风~");
                    }

                    @Override
                    protected void success(HolidayResponse response) {
                        if (response != null){
                            if (response.getCount()>0){
                                messageList.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                            }
                            // For example, count 18 on page 2 fails 18 > 20 and disables
                            // load-more.
                            if (response.getCount()>page*10){
                                refreshlayout.setEnableLoadmore(true);
                            }else {
                                refreshlayout.setEnableLoadmore(false);
                            }
                        }

                    }

                    @Override
                    protected void failed(String message) {
                        // A reported failure also rolls the page back.
                        page--;
                        RxToast.normal(message);
                    }
                });
    }
    /**
     * Renders each request into myhol_item_layout. The expand state lives in each DataBean's
     * isExpand field, so it survives row recycling.
     */
    class MyholAdapter extends BaseQuickAdapter<HolidayResponse.DataBean,BaseViewHolder>{
         public MyholAdapter(int layoutResId, @Nullable List<HolidayResponse.DataBean> data) {
            super(layoutResId, data);
         }

         @Override
         protected void convert(BaseViewHolder helper, HolidayResponse.DataBean item) {
             // Null fields show as empty text. Non-null values are concatenated into a string so
             // that any value type can be shown.
             helper.setText(R.id.start_time,item.getStartTime()==null?"":""+item.getStartTime())
                     .setText(R.id.end_time,item.getEndTime()==null?"":""+item.getEndTime())
                     .setText(R.id.reason,item.getReason()==null?"":""+item.getReason())
                     .setText(R.id.submit_time,item.getSubmitTime()==null?"":""+item.getSubmitTime())
                     .setText(R.id.shenpiren,item.getApproveName()==null?"":""+item.getApproveName())
                     .setText(R.id.shenpitime,item.getApproveTime()==null?"":""+item.getApproveTime())
                     .setText(R.id.yuanyou,item.getApproveIdea()==null?"":""+item.getApproveIdea())
                     .setText(R.id.text, Utils.formatText("原　　由:"))
                     .setText(R.id.text2,Utils.formatText("审批人:"))
                     .setText(R.id.text3,Utils.formatText("审批时间:"))
                     .addOnClickListener(R.id.btnUpdate)
                     .addOnClickListener(R.id.layoutitem);
             // The type code becomes the map key as a string. For example, type 2 gives key "2".
             String a = ""+item.getType();
             map.get(a);
             SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.db_swipe);
             // Only status 0 keeps swiping enabled, so edit and delete are reachable only for rows
             // in that state. Status 1 and any other value disable it.
             if (item.getApproveStatus()==0){
                 helper.setText(R.id.shenpi,"请假待批准");
                 swipeMenuLayout.setSwipeEnable(true);
             }else if (item.getApproveStatus()==1){
                 helper.setText(R.id.shenpi,"请假已被批准");
                 swipeMenuLayout.setSwipeEnable(false);
             }else {
                 helper.setText(R.id.shenpi,"请假被驳回");
                 swipeMenuLayout.setSwipeEnable(false);
             }
             helper.setText(R.id.type,map.get(a));
             ImageView ima = helper.getView(R.id.ima);
             View line = helper.getView(R.id.line);
             View dash_line = helper.getView(R.id.dash_line);
             ImageView imageView = helper.getView(R.id.icon);
             LinearLayout linearLayout = helper.getView(R.id.reason_layout);
             RelativeLayout relativeLayout = helper.getView(R.id.select_layout);
             // Icon and reason visibility are set from isExpand on every bind, because a recycled
             // row still shows the previous item's state.
             imageView.setImageResource(item.isExpand ? R.drawable.icon_down_img : R.drawable.icon_arright);
             linearLayout.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
             // The click toggles the views directly and flips isExpand, so later binds of this
             // item show the same state without a notify.
             relativeLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (item.isExpand){
                         imageView.setImageResource(R.drawable.icon_arright);
                         linearLayout.setVisibility(View.GONE);
                     }else {
                         imageView.setImageResource(R.drawable.icon_down_img);
                         linearLayout.setVisibility(View.VISIBLE);
                     }
                     item.setExpand(!item.isExpand);
                 }
             });
             // Status 1 uses the solid line and every other status uses the dashed line, each with
             // its own icon.
             if (item.getApproveStatus()==0){
                 ima.setImageResource(R.drawable.shenhe_nostatus);
                 dash_line.setVisibility(View.VISIBLE);
                 line.setVisibility(View.GONE);
             }else if (item.getApproveStatus()==1){
                 ima.setImageResource(R.drawable.icon_holi_agree);
                 dash_line.setVisibility(View.GONE);
                 line.setVisibility(View.VISIBLE);
             }else {
                 dash_line.setVisibility(View.VISIBLE);
                 line.setVisibility(View.GONE);
                 ima.setImageResource(R.drawable.icon_holi_unagree);
             }
             // These two child ids are registered along with btnUpdate and layoutitem above, so
             // clicks on any of the four reach the fragment's child click handler.
             helper.addOnClickListener(R.id.btnDelete)
             .addOnClickListener(R.id.db_container);
         }

         /**
          * After the removal, the rows behind Position are rebound so the positions seen by click
          * callbacks stay current. For example, removing index 2 of 5 leaves 4 items and rebinds 2
          * rows starting at index 2. Removing the last row skips the range update.
          */
         protected void RemoveItem(int Position){
             notifyItemRemoved(Position);
             messageList.remove(Position);
             if (Position != messageList.size()){
                 notifyItemRangeChanged(Position,messageList.size()-Position);
             }
         }
     }

}
