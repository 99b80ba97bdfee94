/*
 * Lists the files of one knowledge entry. The entry comes in as the serializable "bean" extra, and
 * the saved "User" object supplies the token for every request. Pull-to-refresh clears the list
 * and calls getPro, and load-more calls LoadgetMessage. Both ask the server for the entry by its
 * id on an IO thread, handle the reply on the main thread, and append the result to messageList.
 * That list is the same one the adapter displays. Tapping an item's layoutitem view sends a
 * file-URL request for that item's id through QueryUrl.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.FilePostBean;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.KnowLedgeBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnowFileActivity extends HoleBaseActivity implements View.OnClickListener {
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
     * Read from storage in onCreate; each request below passes its token, so the "User" object
     * must have been saved before this screen opens.
     */
    private UserBean userBean;
    private ProAdapter adapter;
    /**
     * Reset to 1 on refresh and raised by one on each load-more.
     */
    private int page = 1;
    /**
     * The same ArrayList instance is handed to ProAdapter, so adding to or clearing it and then
     * calling notifyDataSetChanged updates the list on screen.
     */
    private ArrayList<KnowLedgeBean.DataBean> messageList;
    /**
     * The entry whose files are shown; its id is the request key and its name is the title.
     */
    private KnowLedgeBean.DataBean bean;
    private String isEnd = "";


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pro_layout);
        ButterKnife.bind(this);
        userBean = (UserBean) FileUtils.getObject(this, "User");
        // The starting intent must carry a "bean" extra, because the next line reads its name with
        // no null check; a null name shows as an empty title.
        bean = (KnowLedgeBean.DataBean) getIntent().getSerializableExtra("bean");
        title.setText(bean.getName() == null ? "" : bean.getName());
        messageList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        proRecycle.setLayoutManager(manager);
        adapter = new ProAdapter(R.layout.item_file_detial, messageList);
        proRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        arrowBack.setOnClickListener(this);

        // Starts a refresh as if the user had pulled down, so the first load runs through the
        // onRefresh listener registered just below.
        prosmart.autoRefresh();
        prosmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging and empties the list before the request, so a refresh replaces the
                // contents instead of adding to them; for example, three rows become zero and then
                // one when the reply arrives.
                page = 1;
                messageList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });
        prosmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more keeps the current rows and adds the reply at the end of the list.
                page++;
                LoadgetMessage();
                adapter.notifyDataSetChanged();
            }
        });
        for (KnowLedgeBean.DataBean data : messageList) {

        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only layoutitem is registered as a clickable child in convert, and this check
                // limits the action to that view; position indexes messageList because it is the
                // adapter's data list.
                if (view == adapter.getViewByPosition(proRecycle, position, R.id.layoutitem)) {
                    QueryUrl(messageList.get(position).getId() + "");
                }

            }
        });
    }

    /**
     * Requests the file record for the given item id and, when resp_code is 0, reads its library
     * and name fields from the reply.
     */
    private void QueryUrl(String ret) {
        NetBaseUtil.getInstance().Fileurl(userBean.getToken(), ret)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<FilePostBean>() {
                    @Override
                    public void onNext(HoleMolde<FilePostBean> holeMolde) {
                        if (holeMolde.getResp_code() == 0) {
                            String url = holeMolde.getDatas().getLibrary();
                            String name = holeMolde.getDatas().getName();
                        }
                    }

                    @Override
                    protected void failed(String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    protected void success(FilePostBean filePostBean) {

                    }
                });
    }

    /**
     * Loads the entry's files by bean id and turns load-more off, as the reply is the one entry and
     * has no further page. onCompleted() and onError() end the refresh indicator.
     */
    void getPro() {
        prosmart.setEnableLoadmore(false);
        NetBaseUtil.getInstance().getKnowFile(userBean.getToken(), bean.getId() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<KnowLedgeBean.DataBean>() {

                    // onCompleted and onError each end the refresh header, one with success and
                    // one with failure, so the spinner stops on either path.
                    @Override
                    public void onCompleted() {
                        prosmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        prosmart.finishRefresh(false);
                        // NetworkErrorException is the android.accounts class; it gets a
                        // network-error toast, and any other exception gets a generic server-error
                        // toast.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    public void onNext(HoleMolde<KnowLedgeBean.DataBean> holeMolde) {
                        // resp_code 0 marks a good reply, and its single DataBean is appended as
                        // one row; any other code shows the server's resp_msg instead.
                        if (holeMolde.getResp_code() == 0) {
                            KnowLedgeBean.DataBean dataBean = holeMolde.getDatas();
                            messageList.add(dataBean);
                            adapter.notifyDataSetChanged();
                        } else {
                            RxToast.normal(holeMolde.getResp_msg());
                        }
                    }

                    @Override
                    protected void success(KnowLedgeBean.DataBean dataBean) {
                        // A null payload adds no row, so the list never holds null entries for
                        // convert to read.
                        if (dataBean != null) {
                            messageList.add(dataBean);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        RxToast.normal(msg);
                    }

                    @Override
                    protected void Relogin(String msg) {
                        // Opens the screen described by the intent from Myapplication.LoginOut()
                        // when the observer reports that a new login is needed.
                        KnowFileActivity.this.startActivity(Myapplication.LoginOut());

                    }
                });
    }


    /**
     * Sends the same request as getPro but ends the load-more footer instead of the refresh
     * header, and adds the result after the existing rows.
     */
    void LoadgetMessage() {
        NetBaseUtil.getInstance().getKnowFile(userBean.getToken(), bean.getId() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<KnowLedgeBean.DataBean>() {
                    @Override
                    public void onCompleted() {
                        prosmart.finishLoadmore(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        prosmart.finishLoadmore(false);
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                    }

                    @Override
                    protected void success(KnowLedgeBean.DataBean dataBean) {
                        prosmart.finishLoadmore(false);
                        if (dataBean != null) {
                            messageList.add(dataBean);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        RxToast.normal(msg);
                    }
                });
    }


    /**
     * Renders each DataBean with item_file_detial, showing its name, its formatted size and an
     * icon chosen from its type.
     */
    class ProAdapter extends BaseQuickAdapter<KnowLedgeBean.DataBean, BaseViewHolder> {

        public ProAdapter(int layoutResId, @Nullable List<KnowLedgeBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowLedgeBean.DataBean item) {
            helper.setText(R.id.textname, item.getName() == null ? "" : item.getName());
            // A null size shows as empty text; otherwise the size is narrowed with intValue()
            // before FileUtils.formatFileLength turns it into readable text.
            helper.setText(R.id.textime, item.getFileSize() == null ? "" : FileUtils.formatFileLength(item.getFileSize().intValue()));
            // Registers layoutitem as a clickable child, which is the view the item-child listener
            // in onCreate checks for.
            helper.addOnClickListener(R.id.layoutitem);
            String type = item.getType() + "";
            // The type becomes text, FileUtils.getFileIcon maps it to a drawable resource id, and
            // Glide loads that id into ima1.
            int icon = FileUtils.getFileIcon(type);
            Glide.with(KnowFileActivity.this).load(icon).into((ImageView) helper.getView(R.id.ima1));
        }
    }
}
