/*
 * Lets the user pick a project from a paged, searchable list and returns the chosen name and id to
 * the calling screen as an activity result. Search edits and pull-to-refresh both clear the shared
 * messageList and call getPro for page 1. Load-more instead advances page and calls
 * LoadgetMessage, which appends the next page. Both requests return pages of 10 rows. The total
 * count they report decides whether load-more stays enabled. Each request uses the token and id of
 * the stored user, and its callbacks update the list and the refresh layout on the main thread.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SelectProActivity extends HoleBaseActivity implements View.OnClickListener {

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
    private ProAdapter adapter;
    /**
     * 1-based page number sent with each request. Refresh and search reset it to 1; load-more
     * increments it and rolls it back when the request fails.
     */
    private int page = 1;
    /**
     * Read from the launching intent with a default of 0. A value of 100 takes the DjActivity
     * result branch; any other value takes the CheckInActivity branch.
     */
    private int code;
    /**
     * Sent unchanged as a request parameter; nothing in this class assigns it beyond the empty
     * default.
     */
    private String isEnd = "";
    /**
     * Backing list shared by reference with the adapter, so every change must be followed by
     * notifyDataSetChanged to appear on screen.
     */
    private ArrayList<ProgramBean.DataBean> messageList;
    /**
     * Its token and id go into every request, so a User object must already be stored before any
     * fetch runs.
     */
    private UserBean userBean;
    /**
     * Only the first-page request is tracked, so a newer search or refresh can cancel the one
     * still in flight before its rows get appended.
     */
    private Subscription proSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pro_layout);
        ButterKnife.bind(this);
        messageList = new ArrayList<>();
        userBean = (UserBean) FileUtils.getObject(SelectProActivity.this, "User");
        code = getIntent().getIntExtra("code", 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        proRecycle.setLayoutManager(layoutManager);
        adapter = new ProAdapter(R.layout.select_pro_item, messageList);
        proRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        arrowBack.setOnClickListener(this);


        // The list is emptied before refetching because success appends. Without the clear, page 1
        // would be added after the old rows.
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();

            }
        });
        // The page is advanced before the call, because LoadgetMessage reads it to choose which
        // page to fetch.
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page += 1;
                LoadgetMessage();
                adapter.notifyDataSetChanged();
            }
        });


        // textChanges emits the current text as soon as it is subscribed, and again on every edit.
        // It therefore also triggers the initial load in onCreate, and each keystroke restarts the
        // query from page 1.
        RxTextView.textChanges(searchText).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Throwable {
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });

        // Only taps on the pro_container child are handled. That listener is registered in
        // convert, and the tapped view is matched by identity at the clicked position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,View view, int position) {
                if (view == adapter.getViewByPosition(proRecycle, position, R.id.pro_container)) {
                    // Both branches send back the row's name and its id as a string, then close
                    // the screen. They differ only in the intent's target class and the result
                    // code: 105 for any code other than 100, or 100 itself when code is 100.
                    if (code != 100) {
                        Intent intent1 = new Intent(SelectProActivity.this, CheckInActivity.class);
                        intent1.putExtra("proname", messageList.get(position).getName());
                        intent1.putExtra("proid",""+ messageList.get(position).getId());
                        setResult(105, intent1);
                        finish();
                    } else {
                        Intent intent = new Intent(SelectProActivity.this, DjActivity.class);
                        intent.putExtra("proname", messageList.get(position).getName());
                        intent.putExtra("proid", ""+messageList.get(position).getId());
                        setResult(code, intent);
                        finish();
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.arrow_back) {
            finish();
        }

    }
     /**
      * Fetches one page of 10 for the current search text, replacing any first-page request still
      * running. Load-more is switched on up front, then set again from the returned count.
      */
     void getPro() {
        prosmart.setEnableLoadmore(true);
        if (proSubscription != null) {
            proSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and its callbacks arrive on the main thread, which
        // is what lets them touch the views and the list.
        proSubscription = NetBaseUtil.getInstance().getAll(userBean.getToken(), userBean.getId() + "", page + "", "10", isEnd+"", searchText.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ProgramBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request must still end the refresh animation, reported as
                        // unsuccessful, or the spinner would keep running.
                        prosmart.finishRefresh(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(ProgramBean programBean) {
                        if (null != programBean) {
                            if (programBean.getCode() == 0) {
                                messageList.addAll(programBean.getData());
                                adapter.notifyDataSetChanged();
                                // More rows exist while the total count exceeds the rows requested
                                // so far. With a count of 25 at page 2, 25 > 20 keeps load-more
                                // on; at page 3, 25 > 30 is false, so it turns off.
                                if (programBean.getCount() > page * 10) {
                                    prosmart.setEnableLoadmore(true);
                                } else {
                                    prosmart.setEnableLoadmore(false);
                                }
                            }

                        }
                    }

                    @Override
                    protected void failed(String err) {
                        RxToast.normal(err);
                    }

                    @Override
                    protected void Relogin(String err) {
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }

     /**
      * Fetches the page already advanced by the load-more listener and appends it. Its
      * subscription is not kept in proSubscription, so getPro's cancel step does not reach it.
      */
     void LoadgetMessage() {
        NetBaseUtil.getInstance().getAll(userBean.getToken(), userBean.getId() + "", page + "", "10", isEnd, searchText.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ProgramBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolling the page back makes the next load-more request the same page
                        // again instead of skipping it.
                        page -= 1;
                        prosmart.finishLoadmore(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }

                    }

                    @Override
                    protected void success(ProgramBean programBean) {
                        if (null != programBean) {
                            if (programBean.getCode() == 0) {
                                // A zero count appends nothing. The check below then disables
                                // load-more, since 0 is never above page * 10.
                                if (programBean.getCount() > 0) {
                                    messageList.addAll(programBean.getData());
                                    adapter.notifyDataSetChanged();
                                }


                                if (programBean.getCount() > page * 10) {
                                    prosmart.setEnableLoadmore(true);
                                } else {
                                    prosmart.setEnableLoadmore(false);
                                }
                            }

                        }
                    }

                    @Override
                    protected void failed(String err) {
                        // A server-reported failure also rolls the page back, just as a transport
                        // error does.
                        page -= 1;
                        RxToast.normal(err);
                    }

                    @Override
                    protected void Relogin(String err) {
                        startActivity(Myapplication.LoginOut());
                    }
                });
    }


     /**
      * Binds each DataBean into the select_pro_item layout, showing empty text where a field is
      * null.
      */
     class ProAdapter extends BaseQuickAdapter<ProgramBean.DataBean, BaseViewHolder> {
        public ProAdapter(int layoutResId, @Nullable List<ProgramBean.DataBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, ProgramBean.DataBean item) {
            // addOnClickListener on pro_container is what routes taps to the item-child listener
            // set in onCreate.
            helper.setText(R.id.pro_name, item.getName() == null ? "" : item.getName())
                    .setText(R.id.pro_number, item.getNumber() == null ? "" : item.getNumber())
                    .setText(R.id.pro_leader, item.getLeader() == null ? "" : item.getLeader())
                    .setText(R.id.pro_stage, item.getStageName() == null ? "" : "" + item.getStageName())
                    .setText(R.id.pro_budhet, ("" + item.getTotalBudget()) == null ? "" : "" + item.getTotalBudget())
                    .addOnClickListener(R.id.pro_container);
        }
    }

}
