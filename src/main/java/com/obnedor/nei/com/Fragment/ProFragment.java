/*
 * Shows the saved user's projects in a paged list that can be searched, refreshed by pulling down
 * and extended by loading more, with two radio tabs that set the isEnd filter. Each list request
 * goes through NetBaseUtil.getAll with the saved user's token and id, the current page, a page
 * size of 10, isEnd and the search text. Successful replies are appended to messageList, the same
 * list ProAdapter displays. Refresh, search and tab changes reset page to 1 and clear the list
 * before fetching. Load-more advances page and steps it back when a request fails. Row buttons
 * open the detail or edit screens or delete a project, and EventBus messages of type 2 and 3
 * replace a row or add one at the top.
 */
package com.obnedor.nei.com.Fragment;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Activity.DjActivity;
import com.obnedor.nei.com.Activity.ProDetialActivity;
import com.obnedor.nei.com.Activity.UpdateProActiviry;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProFragment extends BaseLazyFragment implements View.OnClickListener {
    private View rootview, kong;
    /**
     * Holds the most recent instance created by newInstance; it is overwritten on every call.
     */
    public static ProFragment fragment;

    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pro_dengji)
    TextView proDengji;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.searchText)
    EditText searchText;
    @BindView(R.id.rb_finish)
    RadioButton rbFinish;
    @BindView(R.id.rb_unfinish)
    RadioButton rbUnfinish;
    @BindView(R.id.pro_rg)
    RadioGroup proRg;
    @BindView(R.id.pro_recycle)
    RecyclerView proRecycle;
    @BindView(R.id.prosmart)
    SmartRefreshLayout prosmart;
    Unbinder unbinder;
    private ProAdapter adapter;
    private List<JavaBean> list = new ArrayList<>();
    /**
     * Backing list handed to ProAdapter's constructor, so adding, removing or clearing here
     * changes what the adapter shows once it is notified.
     */
    private ArrayList<ProgramBean.DataBean> messageList;
    /**
     * One-based page index sent with each request; pages hold 10 rows, so page 3 asks for rows 21
     * to 30.
     */
    private int page = 1;
    /**
     * Filter sent as isEnd: "0" for the in-construction tab and "" for all projects. The default
     * "0" matches the rb_unfinish tab.
     */
    private String isEnd = "0";
    private UserBean userBean;
    /**
     * Subscription of the latest request from getPro or getPros. It is cancelled before each new
     * one and in onDestroyView, so an older reply cannot append to a list that a newer search has
     * cleared.
     */
    private Subscription proSubscription;

    public static ProFragment newInstance() {
        fragment = new ProFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the @BindView fields from this root,
        // so the steps below may use them.
        this.rootview = inflater.inflate(R.layout.pro_layout, null);
        unbinder = ButterKnife.bind(this, rootview);
        messageList = new ArrayList<>();
        // The saved user supplies the token and id for every request in this fragment.
        userBean = (UserBean) FileUtils.getObject(Myapplication.mcontext, "User");
        list.add(new JavaBean("jack", "23"));
        list.add(new JavaBean("rolly", "25"));
        list.add(new JavaBean("rock", "28"));

        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        proRecycle.setLayoutManager(layoutManager);
        adapter = new ProAdapter(R.layout.pro_layout_item, messageList);
        proRecycle.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets DeleteMessage use the two-argument
        // getViewByPosition.
        adapter.bindToRecyclerView(proRecycle);
        adapter.setEmptyView(kong);
        // The empty view stays hidden until the first request completes or fails; the onCompleted
        // and onError callbacks switch it on, so an empty list does not flash "no data" during
        // loading.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();
        // Starts the refresh animation; the onRefresh handler below performs the page-1 request.
        prosmart.autoRefresh();
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts at page 1 with an empty list, so rows are never
                // appended twice.
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro(refreshlayout);

            }
        });

        // Registered here and unregistered in onDestroyView, matching the view's lifetime so
        // onReceiveMsg never touches unbound views.
        EventBus.getDefault().register(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit of the search text re-queries page 1; getPros cancels any request
                // still running, so only the latest text fills the list.
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPros();
            }
        });
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. LoadgetMessage steps it back in onError
                // and failed, so the next load-more asks for the same page again.
                page = page + 1;
                LoadgetMessage(refreshlayout);
                adapter.notifyDataSetChanged();

            }
        });
        proRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs clears the rows and requests page 1 again with the tab's isEnd
                // value: "" for all projects, "0" for those in construction.
                page = 1;
                switch (checkedId) {
                    case R.id.rb_finish:
                        isEnd = "";
                        messageList.clear();
                        adapter.notifyDataSetChanged();
                        getPros();

                        break;
                    case R.id.rb_unfinish:
                        isEnd = "0";
                        messageList.clear();
                        adapter.notifyDataSetChanged();
                        getPros();
                        break;
                    default:
                        break;
                }
            }
        });
        proDengji.setOnClickListener(this);
        // The clicked child is matched by comparing it with the view found at that position for
        // each id. pro_container and pro_detail both open the detail screen, btnDelete deletes,
        // and btnUpdate opens the edit screen.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view == adapter.getViewByPosition(proRecycle, position, R.id.pro_container)) {
                    Intent intent = new Intent(Myapplication.mcontext, ProDetialActivity.class);
                    intent.putExtra("bean", (Serializable) messageList.get(position));
                    startActivity(intent);
                } else if (view == adapter.getViewByPosition(proRecycle, position, R.id.btnDelete)) {
                    DeleteMessage(position);
                } else if (view == adapter.getViewByPosition(proRecycle, position, R.id.pro_detail)) {
                    Intent intent = new Intent(Myapplication.mcontext, ProDetialActivity.class);
                    intent.putExtra("bean", (Serializable) messageList.get(position));
                    startActivity(intent);

                } else if (view == adapter.getViewByPosition(proRecycle, position, R.id.btnUpdate)) {
                    Intent intent = new Intent(Myapplication.mcontext, UpdateProActiviry.class);
                    intent.putExtra("bean", (Serializable) messageList.get(position));
                    intent.putExtra("posi", position);
                    // Request code 3 is passed along with the row's bean and its position under
                    // "posi"; the swipe menu is closed afterwards so the row is shown in its
                    // normal state.
                    startActivityForResult(intent, 3);
                    SwipeMenuLayout lay = (SwipeMenuLayout) adapter.getViewByPosition(proRecycle, position, R.id.pro_swipe);
                    lay.smoothClose();
                }
            }
        });


        return rootview;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Unbinding nulls every bound view, so the request still running is cancelled right after,
        // before its callbacks can reach them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (proSubscription != null) {
            proSubscription.unsubscribe();
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {

        // Type 2 carries a row index as a decimal string plus a replacement bean. For example,
        // message "3" replaces row 3. A non-numeric string makes Integer.parseInt throw, and an
        // empty string or a null bean is ignored.
        if (messageEvent.getType() == 2) {
            String datas = messageEvent.getMessage();
            ProgramBean.DataBean bean = (ProgramBean.DataBean) messageEvent.getS();
            if (!TextUtils.isEmpty(datas) && bean != null) {
                adapter.update(Integer.parseInt(datas), bean);
            }
        } else if (messageEvent.getType() == 3) {
            ProgramBean.DataBean bean = (ProgramBean.DataBean) messageEvent.getS();
            if (bean != null) {
                messageList.add(0, bean);
            }
            adapter.notifyItemRangeChanged(0, messageList.size());
            adapter.notifyItemInserted(0);

        }
    }

    /**
     * Inner class, so RemoveItem and update work directly on the fragment's messageList, the same
     * list given to the base adapter.
     */
    class ProAdapter extends BaseQuickAdapter<ProgramBean.DataBean, BaseViewHolder> {


        public ProAdapter(int layoutResId, @Nullable List<ProgramBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProgramBean.DataBean item) {
            // Swiping to reveal the row's buttons is enabled only when isEnd is non-null and
            // equals 0. A null or any other value disables it.
            if (item.getIsEnd() != null) {
                if (item.getIsEnd() == 0) {
                    SwipeMenuLayout lay = helper.getView(R.id.pro_swipe);
                    lay.setSwipeEnable(true);
                } else {
                    SwipeMenuLayout lay = helper.getView(R.id.pro_swipe);
                    lay.setSwipeEnable(false);
                }
            } else {
                SwipeMenuLayout lay = helper.getView(R.id.pro_swipe);
                lay.setSwipeEnable(false);
            }

            // Null fields show as empty text. The four child click registrations are what make the
            // fragment's OnItemChildClickListener fire for those views.
            helper.setText(R.id.pro_name, item.getName() == null ? "" : item.getName())
                    .setText(R.id.pro_number, item.getNumber() == null ? "" : item.getNumber())
                    .setText(R.id.pro_address, item.getConstruct() == null ? "" : item.getConstruct())
                    .setText(R.id.pro_stage, item.getStageName() == null ? "" : item.getStageName() + "")
                    .addOnClickListener(R.id.btnDelete)
                    .addOnClickListener(R.id.pro_container)
                    .addOnClickListener(R.id.pro_detail)
                    .addOnClickListener(R.id.btnUpdate);

        }

        /**
         * After removal, rows from position onward are rebound so their stored positions stay
         * correct. For example, removing index 2 of 5 leaves 4 rows and rebinds 2 rows starting at
         * 2. Removing the last row skips this because nothing follows it.
         */
        protected void RemoveItem(int position) {
            messageList.remove(position);
            this.notifyItemRemoved(position);
            // refresh the positions of the items after the removed one
            if (position != messageList.size()) {
                this.notifyItemRangeChanged(position, (messageList.size() - position));
            }

        }


        /**
         * Replaces the bean at index datas in place and redraws only that row; an index outside
         * the list makes List.set throw.
         */
        public void update(int datas, ProgramBean.DataBean bean) {
            messageList.set(datas, bean);
            notifyItemChanged(datas);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pro_dengji) {
            getpermission();
        }
    }

    /**
     * Page-1 load driven by pull-to-refresh; refreshlayout is the layout that raised the event and
     * is finished in onCompleted or onError.
     */
    void getPro(RefreshLayout refreshlayout) {

        messageList.clear();
        // Load-more is enabled before the request; the success handler then decides whether
        // further pages exist.
        refreshlayout.setEnableLoadmore(true);
        String smeet = "";
        // searchText is checked here because the callback may run after onDestroyView has nulled
        // it.
        if (searchText != null) {
            smeet = TextUtils.isEmpty(searchText.getText()) ? "" : searchText.getText().toString();
        }
        if (proSubscription != null) {
            proSubscription.unsubscribe();
        }
        proSubscription = NetBaseUtil.getInstance().getAll(userBean.getToken(), userBean.getId() + "", page + "", 10 + "", isEnd + "", smeet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ProgramBean>() {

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
                    protected void success(ProgramBean data) {
                        // Only code 0 is applied. The count goes on the label of the active tab:
                        // empty isEnd updates rbFinish, otherwise rbUnfinish.
                        if (data != null && data.getCode() == 0) {
                            if (TextUtils.isEmpty(isEnd)) {
                                rbFinish.setText("项目总数（" + data.getCount() + "）");
                            } else {
                                rbUnfinish.setText("在建项目（" + data.getCount() + "）");
                            }
                            messageList.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            // Load-more stays available only while the total exceeds the rows
                            // fetched so far. For example, a count of 25 keeps it on at page 1 (25
                            // > 10) and turns it off at page 3 (25 > 30 is false).
                            if (data.getCount() > page * 10) {
                                refreshlayout.setEnableLoadmore(true);
                            } else {
                                refreshlayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void failed(String data) {
                        RxToast.normal(data);
                    }

                    @Override
                    protected void Relogin(String data) {
                        // Starts the intent returned by Myapplication.LoginOut when the reply
                        // calls for a new login.
                        startActivity(Myapplication.LoginOut());
                    }
                });

    }

    /**
     * Opens DjActivity only when the server answers with resp_code 0; otherwise the server's
     * message is shown. Network errors show a toast; null replies do nothing.
     */
    void getpermission() {
        // onCompleted does nothing, so this request leaves the list and refresh state untouched.
        NetBaseUtil.getInstance().getPermission(userBean.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<String>>() {


                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    public void onNext(HoleMolde<String> value) {
                        if (value != null) {
                            if (value.getResp_code() == 0) {
                                Intent intent = new Intent(Myapplication.mcontext, DjActivity.class);
                                startActivity(intent);
                            } else {
                                RxToast.normal(value.getResp_msg());
                            }
                        }

                    }
                });


    }

    /**
     * Same request as getPro, but it drives the prosmart field itself. It is used by search and
     * tab changes, which have no RefreshLayout of their own to pass in.
     */
    void getPros() {
        messageList.clear();
        prosmart.setEnableLoadmore(true);
        // Unlike getPro, searchText is read without a null check, so this must run while the views
        // are bound.
        String smeet = TextUtils.isEmpty(searchText.getText()) ? "" : searchText.getText().toString();
        if (proSubscription != null) {
            proSubscription.unsubscribe();
        }
        proSubscription = NetBaseUtil.getInstance().getAll(userBean.getToken(), userBean.getId() + "", page + "", 10 + "", isEnd + "", smeet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ProgramBean>() {

                    @Override
                    public void onCompleted() {
                        // Ends the refresh animation started by autoRefresh or a pull, and shows
                        // the empty view if no rows arrived.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        prosmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(ProgramBean data) {
                        if (data != null && data.getCode() == 0) {
                            if (TextUtils.isEmpty(isEnd)) {
                                rbFinish.setText("项目总数（" + data.getCount() + "）");
                            } else {
                                rbUnfinish.setText("在建项目（" + data.getCount() + "）");
                            }
                            messageList.addAll(data.getData());
                            adapter.notifyDataSetChanged();

                            // Same rule as in getPro: with 10 rows per page, load-more stays on
                            // only while the count is greater than page times 10.
                            if (data.getCount() > page * 10) {
                                prosmart.setEnableLoadmore(true);
                            } else {
                                prosmart.setEnableLoadmore(false);

                            }
                        }
                    }

                    @Override
                    protected void failed(String data) {
                        RxToast.normal(data);
                    }

                    @Override
                    protected void Relogin(String data) {
                        startActivity(Myapplication.LoginOut());
                    }
                });


    }
    /**
     * Fetches the page already advanced by onLoadmore and appends it below the existing rows
     * without clearing them.
     */
    void LoadgetMessage(RefreshLayout refreshlayout) {
        String smeet = TextUtils.isEmpty(searchText.getText()) ? "" : searchText.getText().toString();
        NetBaseUtil.getInstance().getAll(userBean.getToken(), userBean.getId() + "", page + "", 10 + "", isEnd + "", smeet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ProgramBean>() {

                    @Override
                    public void onCompleted() {

                        refreshlayout.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps back the page advanced in onLoadmore so the same page is retried,
                        // and reports the load as failed.
                        page--;
                        refreshlayout.finishLoadmore(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(ProgramBean data) {
                        if (data != null && data.getCode() == 0) {
                            // Rows are appended only when the total count is above zero. The
                            // load-more decision below uses the same count-versus-page rule as the
                            // page-1 loads.
                            if (data.getCount() > 0) {

                                messageList.addAll(data.getData());
                                adapter.notifyDataSetChanged();
                            }
                            if (data.getCount() > page * 10) {
                                refreshlayout.setEnableLoadmore(true);
                            } else {
                                refreshlayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void failed(String data) {
                        page--;
                        RxToast.normal(data);
                    }

                    @Override
                    protected void Relogin(String data) {
                        startActivity(Myapplication.LoginOut());
                    }
                });

    }
    /*
     * 删除包含按钮的项
     * @param position
     */
    void DeleteMessage(Integer position) {
        // The row is looked up again when the reply arrives, and removed only on a non-null
        // success value; failures leave the list unchanged.
        SwipeMenuLayout lay = (SwipeMenuLayout) adapter.getViewByPosition(position, R.id.pro_swipe);
        lay.smoothClose();
        // The bean is captured so the reply can find its current index with indexOf, even if rows
        // were inserted or removed while the request was running.
        final ProgramBean.DataBean item = messageList.get(position);
        NetBaseUtil.getInstance().DeletePro(userBean.getToken(), item.getId() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Integer>() {

                    @Override
                    public void onCompleted() {
                        // prosmart may already be nulled by unbinding when the reply arrives,
                        // hence the check.
                        if (prosmart != null) {
                            prosmart.finishRefresh(true);
                        }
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
                    protected void success(Integer data) {
                        // A null value removes nothing. Removal also requires the captured bean to
                        // still be in the list, which guards against it having been cleared by a
                        // refresh.
                        if (data != null) {
                            int index = messageList.indexOf(item);
                            if (index >= 0) {
                                adapter.RemoveItem(index);
                            }
                        }
                    }

                    @Override
                    protected void failed(String data) {
                        RxToast.normal(data);
                    }
                });

    }

    /**
     * Empty because loading starts in onCreateView through autoRefresh.
     */
    @Override
    protected void lazyLoad() {

    }
}
