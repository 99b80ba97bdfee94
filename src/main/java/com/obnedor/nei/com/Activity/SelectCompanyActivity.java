/*
 * Lists companies of one kind for the user to pick, fetched ten per page from the server with a
 * name filter, and returns the chosen name and id to the caller as the activity result. onCreate
 * binds the views, reads the saved user and the type extra, wires up search, pull-to-refresh and
 * load-more, and starts the first fetch. getPro reloads starting from page 1, and LoadgetMessage
 * appends the next page. Both add their results to messageList, which CompanyAdapter renders. Rows
 * can also be deleted or opened for editing, and EventBus messages trigger either a full reload or
 * a single-row replacement.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.EventMessage;
import com.obnedor.nei.com.Moldle.CompanyBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class SelectCompanyActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.pulic_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.pro_recycle)
    RecyclerView proRecycle;
    @BindView(R.id.prosmart)
    SmartRefreshLayout prosmart;
    @BindView(R.id.pro_dengji)
    TextView proDengji;
    /**
     * Loaded from storage in onCreate. Every request sends its token and id, so it must be present
     * before any fetch.
     */
    private UserBean user;
    /**
     * One-based page number sent with each request. It is reset to 1 for a reload, raised before a
     * load-more, and lowered again if that load-more fails.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter. Every change made here is followed by an adapter
     * notify call so the rows stay in step.
     */
    private List<CompanyBean.DataBean> messageList;
    private CompanyAdapter adapter;
    private View kong;
    /**
     * Company kind from the type extra, or 0 if the extra is absent. It selects the title, filters
     * the server query, is forwarded to the add screen and serves as the result code.
     */
    private Integer companyType;
    /**
     * Handle of the latest getPro request, kept so that a newer reload can cancel it.
     */
    private Subscription proSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_com_layout);
        ButterKnife.bind(SelectCompanyActivity.this);
        user= (UserBean) FileUtils.getObject(SelectCompanyActivity.this,"User");
        // Shown by the adapter when the list is empty, but only after a request has finished (see
        // isUseEmpty below).
        kong= View.inflate(Myapplication.mcontext,R.layout.empty_view,null);

        messageList=new ArrayList<>();
        companyType=getIntent().getIntExtra("type",0);
        // skip(1) drops the value emitted at subscription for the current text. The listener
        // therefore first runs on a real edit, after the adapter has been created further down.
        // Each edit restarts at page 1 with a cleared list, and an empty query is sent as an empty
        // filter.
        RxTextView.textChanges(searchText).skip(1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                page=1;
                if (!TextUtils.isEmpty(charSequence)){
                    messageList.clear();
                    adapter.notifyDataSetChanged();
                    getPro(charSequence.toString());
                }else {
                    messageList.clear();
                    adapter.notifyDataSetChanged();
                    getPro("");
                }
            }
        });

        // Types 0 to 4 each get their own title; any other value leaves the layout's title
        // unchanged.
        switch (companyType){
            case 0:
                title.setText("选择建设方");
                break;
            case 1:
                title.setText("选择设计方");
                break;
            case 2:
                title.setText("选择承建方");
                break;
            case 3:
                title.setText("选择项目管理方");
                break;
            case 4:
                title.setText("选择监理方");
                break;
            default:
                break;
        }

        proDengji.setOnClickListener(this);
        arrowBack.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        proRecycle.setLayoutManager(layoutManager);
        adapter = new CompanyAdapter(R.layout.company_layout_item, messageList);
        adapter.bindToRecyclerView(proRecycle);
        adapter.setEmptyView(kong);
        // Keeps the empty view hidden until the first response so it does not flash before data
        // arrives. Both the completion and error callbacks of getPro turn it back on.
        adapter.isUseEmpty(false);
        proRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pull-to-refresh reloads page 1 with whatever search text is currently entered.
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                SelectCompanyActivity.this.getPro(searchText.getText().toString());
            }
        });
        // page is raised before the request so that LoadgetMessage asks for the next page. Its
        // failure paths lower it again.
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                SelectCompanyActivity.this.page++;
                LoadgetMessage(searchText.getText().toString());
                adapter.notifyDataSetChanged();
            }
        });
        // Initial unfiltered load of page 1.
        getPro("");
        // Registered here and unregistered in onDestroy, so onReceiveMsg only runs during the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view==adapter.getViewByPosition(proRecycle,position,R.id.pro_container)){
                    Intent intent=new Intent(SelectCompanyActivity.this,DjActivity.class);
                    intent.putExtra("companyName",messageList.get(position).getName());
                    intent.putExtra("companyId",""+messageList.get(position).getId());
                    setResult(companyType, intent);
                    finish();
                }
            }
        });

        // Tapping the row container returns the pick: the result code is companyType and the id is
        // sent as a string. The delete and update buttons sit in the swipe menu, which is closed
        // before the edit screen opens so the row is not left open on return.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view==adapter.getViewByPosition(proRecycle,position,R.id.pro_container)){
                    Intent intent=new Intent(SelectCompanyActivity.this,DjActivity.class);
                    intent.putExtra("companyName",messageList.get(position).getName());
                    intent.putExtra("companyId",""+messageList.get(position).getId());
                    setResult(companyType, intent);
                    finish();
                }else if (view==adapter.getViewByPosition(proRecycle,position,R.id.btnDelete)){
                    DeleteMessage(position);
                }else if (view==adapter.getViewByPosition(proRecycle,position,R.id.btnUpdate)){
                    Intent intent=new Intent(SelectCompanyActivity.this,UpdateComActivity.class);
                    intent.putExtra("bean",(Serializable) messageList.get(position));
                    intent.putExtra("position",position);
                    ((SwipeMenuLayout) adapter.getViewByPosition(position,R.id.pro_swipe)).smoothClose();
                    startActivity(intent);
                }
            }
        });
        arrowBack.setOnClickListener(this);
    }
    /**
     * Deletes the company at position on the server and removes its row once the server reports
     * success.
     */
    void DeleteMessage(Integer position){
        // The item is captured now because the list may change before the response arrives.
        // success looks it up again with indexOf and removes nothing if it is no longer there.
        final CompanyBean.DataBean item = messageList.get(position);
        NetBaseUtil.getInstance().DeleteCompany(user.getToken(),""+item.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Integer>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishRefresh(true);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("daibanfragment",String.valueOf(e.getMessage()));
                        if (e instanceof NetworkErrorException){
                            RxToast.normal("网络异常");
                        }else {
                            RxToast.normal("服务器抽风~");
                        }
                    }
                    @Override
                    protected void success(Integer integer) {
                        // A null result counts as not deleted, and the row stays in place.
                        if (integer!=null){
                            (((SwipeMenuLayout)adapter.getViewByPosition(position,R.id.pro_swipe))).smoothClose();
                            int index = messageList.indexOf(item);
                            if (index >= 0) {
                                adapter.RemoveItem(index);
                            }
                        }

                    }

                    // On a server-reported failure the swipe menu is closed and the message is
                    // shown, keeping the row.
                    @Override
                    protected void failed(String message) {
                        (((SwipeMenuLayout)adapter.getViewByPosition(position,R.id.pro_swipe))).smoothClose();
                        RxToast.normal(message);

                    }
                });
    }
    /**
     * Fills each company row with its name, phone and address, using empty text for nulls, and
     * registers the three clickable children that onCreate handles.
     */
    class CompanyAdapter extends BaseQuickAdapter<CompanyBean.DataBean, BaseViewHolder> {

        public CompanyAdapter(int layoutResId, @Nullable List<CompanyBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyBean.DataBean item) {
            helper.setText(R.id.pro_name, item.getName() == null ? "" : item.getName());
            helper.setText(R.id.pro_number, item.getPhone() == null ? "" : item.getPhone());
            helper.setText(R.id.pro_address, item.getWorkAddress() == null ? "" : item.getWorkAddress()).
                    addOnClickListener(R.id.pro_container)
                    .addOnClickListener(R.id.btnDelete)
                    .addOnClickListener(R.id.btnUpdate);
        }

        /**
         * Removes the row and refreshes the ones after it so their positions rebind. With 5 rows,
         * removing position 2 leaves 4 and refreshes positions 2 and 3; removing the last row
         * skips the range update.
         */
        protected void RemoveItem(int pos) {
            messageList.remove(pos);
            notifyItemRemoved(pos);
            if (pos!= messageList.size()) {
                notifyItemRangeChanged(pos, messageList.size() - pos);
            }
        }


    }
    /**
     * Fetches the current page with the given name filter and appends the results. Callers reset
     * page to 1 and clear messageList first, so this acts as a full reload.
     */
    void getPro(String name) {
        // Re-enabled here because an earlier last page may have disabled it; success then decides
        // again.
        prosmart.setEnableLoadmore(true);
        // Drop the previous request so its response cannot append to the new result.
        if (proSubscription != null) {
            proSubscription.unsubscribe();
        }
        proSubscription = NetBaseUtil.getInstance().getCompany(user.getToken()
                , ""+companyType
        , ""+user.getId(), "" + page, "10", name).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CompanyBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishRefresh(true);
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        prosmart.finishRefresh(false);
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        if (e instanceof NetworkErrorException){
                            RxToast.normal("网络异常");
                        }else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(CompanyBean message) {
                        if (message!=null){
                            messageList.addAll(message.getData());
                            adapter.notifyDataSetChanged();
                            // Load-more stays on while the total count exceeds what the pages so
                            // far cover. With a count of 25, page 2 covers 20 and keeps it on,
                            // while page 3 covers 30 and turns it off.
                            if (message.getCount() > page * 10) {
                                prosmart.setEnableLoadmore(true);
                            } else {
                                prosmart.setEnableLoadmore(false);
                            }
                        }

                    }

                    @Override
                    protected void failed(String message) {
                        // Shows the server's message and leaves the list as it was.
                        RxToast.normal(message);
                    }
                });
    }

    /**
     * Type 2 with message 0 clears the list and calls autoRefresh, which runs the refresh
     * listener. Type 3 replaces one row, using getMessage as the row index and getDataBean as the
     * new item, so that index must be within messageList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage event) {
        if (event.getType() == 2) {
            if (event.getMessage()==0){
                messageList.clear();
                adapter.notifyDataSetChanged();
                prosmart.autoRefresh();
            }
        } else if (event.getType() == 3) {
            messageList.set(event.getMessage(),(CompanyBean.DataBean)event.getDataBean());
            adapter.notifyItemChanged(event.getMessage());
        }
    }

    /**
     * The register button opens the add screen for the same company type; the back arrow closes
     * the screen without setting a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pro_dengji:
                Intent intent=new Intent(SelectCompanyActivity.this,AddComActivity.class);
                intent.putExtra("type",companyType);
                startActivity(intent);
                break;
            case R.id.pulic_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Appends the current page for load-more, using the value the load-more listener has already
     * raised.
     */
    void LoadgetMessage(String name) {
        NetBaseUtil.getInstance().getCompany(user.getToken()
                , ""+companyType
                , ""+user.getId(), "" + page, "10", name).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CompanyBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishLoadmore(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lowering page on error or failure makes the next load-more retry the
                        // same page.
                        prosmart.finishLoadmore(false);
                        SelectCompanyActivity.this.page--;
                        if (e instanceof NetworkErrorException){
                            RxToast.normal("网络异常");
                        }else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(CompanyBean message) {
                        prosmart.finishLoadmore(true);
                        if (message != null) {
                            // Rows are added only when the total count is positive.
                            if (message.getCount()>0){
                                messageList.addAll(message.getData());
                                adapter.notifyDataSetChanged();

                            }
                            // Same rule as in getPro: load-more stays on only while the count
                            // exceeds page times 10.
                            if (message.getCount() > page * 10) {
                                prosmart.setEnableLoadmore(true);
                            } else {
                                prosmart.setEnableLoadmore(false);
                            }


                        }
                    }

                    @Override
                    protected void failed(String message) {
                        SelectCompanyActivity.this.page--;
                        RxToast.normal(message);
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(SelectCompanyActivity.this);
    }
}
