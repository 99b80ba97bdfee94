/*
 * Live search across messages and schedules. Each change to searchText resets page to 1 and calls
 * getPro. getPro cancels any earlier first-page search still in flight and asks for page 1 with a
 * size of 10. Pull-to-refresh repeats the page-1 search. Load-more advances page and calls
 * LoadgetMessage, which appends results and moves page back on failure. messageList is the one
 * list that both requests fill and ProAdapter displays. Tapping a row opens MessageDetailActivity
 * when tbname is "1" and SchduleDetailActivity otherwise, passing the id and title in a "bundle"
 * extra.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.ScheduleBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SearchMessageActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pro_dengji)
    Button proDengji;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.pro_recycle)
    RecyclerView proRecycle;
    @BindView(R.id.prosmart)
    SmartRefreshLayout prosmart;
    /**
     * page numbers start at 1. Every request asks for 10 rows, so the last page is reached once
     * count <= page * 10.
     */
    private int page = 1;
    private String isEnd = "";
    private  ArrayList<ScheduleBean.DataBean> messageList;
    private ProgramBean.DataBean bean;
    private ProAdapter adapter;
    private View kong;
    private UserBean userBean;
    /**
     * Holds the latest first-page search so the next keystroke can cancel it before stale results
     * are added to messageList.
     */
    private Subscription searchSubscription;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.arrow_back){
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_message_layout);
        ButterKnife.bind(this);
        userBean = (UserBean) FileUtils.getObject(this, "User");
        messageList = new ArrayList<>();
        // The empty view is inflated once. isUseEmpty(false) keeps it hidden until the first
        // search completes or fails, so an untouched screen shows no placeholder.
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Myapplication.mcontext, RecyclerView.VERTICAL, false);
        proRecycle.setLayoutManager(layoutManager);
        adapter = new ProAdapter(R.layout.search_item, messageList);
        proRecycle.setAdapter(adapter);
        adapter.bindToRecyclerView(proRecycle);
        adapter.setEmptyView(kong);
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();

        arrowBack.setOnClickListener(this);
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With an empty query both gestures are switched off instead of searching. A later
                // non-empty text change turns refresh back on, and getPro turns load-more back on.
                if(!TextUtils.isEmpty(searchText.getText().toString())) {
                    page = 1;
                    messageList.clear();
                    getPro(searchText.getText().toString());
                }else{
                    prosmart.setEnableRefresh(false);
                    prosmart.setEnableLoadmore(false);
                }
            }
        });
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                if(!TextUtils.isEmpty(searchText.getText().toString())) {
                    // page is advanced before the request, and LoadgetMessage's error and failed
                    // paths subtract it back. Example: at page 1, load-more requests page 2; if
                    // that fails, page returns to 1, so the next pull asks for page 2 again.
                    page = page + 1;
                    LoadgetMessage(searchText.getText().toString());
                    adapter.notifyDataSetChanged();
                }else{
                    prosmart.setEnableRefresh(false);
                    prosmart.setEnableLoadmore(false);
                }
            }
        });
        // RxBinding's textChanges also emits the current text when subscribed. An empty starting
        // field therefore goes straight through the clearing branch below.
        RxTextView.textChanges(searchText).subscribe(new Observer<CharSequence>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull CharSequence charSequence) {
              // Clearing the list and switching off both gestures leaves an empty screen until the
              // user types again.
              if (TextUtils.isEmpty(charSequence)){
                  prosmart.setEnableRefresh(false);
                  prosmart.setEnableLoadmore(false);
                  messageList.clear();
                  adapter.notifyDataSetChanged();
              }else{
                  prosmart.setEnableRefresh(true);
                  // Every keystroke sends a request, with no debounce. getPro's cancellation of
                  // the previous subscription means only the latest query's results are kept.
                  page = 1;
                  getPro(charSequence.toString());
              }
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the db_container view is handled, which is the child that convert registers
                // with addOnClickListener.
                if (view==adapter.getViewByPosition(proRecycle,position,R.id.db_container)){
                    Intent intent;
                    // Message rows also pass isearch=true, while schedule rows pass the row's list
                    // position instead.
                    if (messageList.get(position).getTbname().equals("1")){
                        intent = new Intent(Myapplication.mcontext, MessageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",""+messageList.get(position).getId());
                        bundle.putBoolean("isearch",true);
                        bundle.putString("title",messageList.get(position).getTitle());
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }else{
                        intent = new Intent(Myapplication.mcontext, SchduleDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",""+messageList.get(position).getId());
                        bundle.putInt("position",position);
                        bundle.putString("title",messageList.get(position).getTitle());
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    void getPro(String text) {
        // Load-more is switched on before the request; success then sets it according to the
        // reported count.
        prosmart.setEnableLoadmore(true);
        // Clearing and notifying before the request removes the previous query's rows at once,
        // rather than when the new results arrive.
        messageList.clear();
        adapter.notifyDataSetChanged();
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = NetBaseUtil.getInstance().getSearch(userBean.getToken(),""+text,""+page,"10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ScheduleBean>() {

                    @Override
                    public void onCompleted() {
                        // The empty view is switched on only after a search finishes, so "no
                        // results" appears only for a query that has actually run.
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
                    protected void success(ScheduleBean scheduleBean) {
                        // Rows are added only when code is 0. Example: count 25 at page 1 gives 25
                        // > 10, so load-more stays on; at page 3, 25 > 30 is false, so it is
                        // switched off.
                        if (scheduleBean != null && scheduleBean.getCode() == 0) {
                            messageList.addAll(scheduleBean.getData());
                            adapter.notifyDataSetChanged();
                            if (scheduleBean.getCount() > page * 10 ) {
                                prosmart.setEnableLoadmore(true);
                            } else {
                                prosmart.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void failed(String s) {
                        RxToast.normal(s);
                    }
                });
    }

    /**
     * This request is not stored in searchSubscription, so a new keystroke in getPro does not
     * cancel it.
     */
    void LoadgetMessage(String s) {
        NetBaseUtil.getInstance().getSearch(userBean.getToken(),""+s, "" + page, "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ScheduleBean>() {

                    @Override
                    public void onCompleted() {
                        prosmart.finishLoadmore(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made in onLoadmore, so a retry asks for the same
                        // page again.
                        page = page - 1;
                        prosmart.finishLoadmore(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(ScheduleBean scheduleBean) {
                        prosmart.finishLoadmore(true);
                        if (scheduleBean != null) {
                            // Rows are appended only when count is positive; the load-more switch
                            // then uses the same count > page * 10 rule as getPro.
                            if (scheduleBean.getCount() > 0) {
                                messageList.addAll(scheduleBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                            if (scheduleBean.getCount() > page * 10) {
                                prosmart.setEnableLoadmore(true);
                            } else {
                                prosmart.setEnableLoadmore(false);
                            }

                        }
                    }

                    @Override
                    protected void failed(String s) {
                        // A server-side failure also rolls page back, but it closes the load-more
                        // gesture as successful.
                        page = page - 1;
                        prosmart.finishLoadmore(true);
                        RxToast.normal(s);
                    }
                });
    }

    /**
     * Turns each result into a row. A null title, time or content is shown as an empty string, and
     * the type label depends on whether tbname equals "1".
     */
    class ProAdapter extends BaseQuickAdapter<ScheduleBean.DataBean, BaseViewHolder> {
        public ProAdapter(int layoutResId, @Nullable List<ScheduleBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScheduleBean.DataBean item) {
            helper.setText(R.id.search_title, item.getTitle() == null ? "" : item.getTitle())
                    .setText(R.id.search_time, item.getCreateTime() == null ? "" : item.getCreateTime())
                    .setText(R.id.type, "1".equals(item.getTbname()) ? "消息" : "日程")
                    .setText(R.id.search_content, item.getContent() == null ? "" : item.getContent()).addOnClickListener(R.id.db_container);

        }
    }
}
