/*
 * Loads the user's knowledge bases into a pull-to-refresh list and opens KnowProActivity for a
 * tapped entry. onCreateView builds the list and calls autoRefresh, so the first load runs through
 * the same onRefresh-to-getKnow path as a pull; lazyLoad stays empty. getKnow replaces the
 * contents of messageList, the same list the adapter was built on. The observer ends the refresh
 * and turns the empty view on once the request has finished.
 */
package com.obnedor.nei.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Activity.KnowProActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.ProgramBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 知识库列表，点击进入该知识库的文件
 */
public class KnowlegeFragment extends BaseLazyFragment {
    private SmartRefreshLayout knowSmart;
    private KnowAdapter adapter;
    /**
     * Shared with KnowAdapter by reference, so clearing or filling it and then notifying the
     * adapter updates the rows.
     */
    private ArrayList<ProgramBean.DataBean> messageList = new ArrayList<>();
    private UserBean userBean;

    public KnowlegeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.knowlege_fragment, container, false);
        RecyclerView knowRecycle = rootview.findViewById(R.id.know_recycle);
        knowSmart = rootview.findViewById(R.id.know_smart);
        // The saved "User" supplies the token that each getKnow request sends.
        userBean = (UserBean) FileUtils.getObject(Myapplication.mcontext, "User");
        knowRecycle.setLayoutManager(new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false));
        adapter = new KnowAdapter(R.layout.knowlege_item, messageList);
        knowRecycle.setAdapter(adapter);
        adapter.bindToRecyclerView(knowRecycle);
        adapter.setEmptyView(View.inflate(Myapplication.mcontext, R.layout.empty_view, null));
        // The empty view stays off until the first request ends, so a "no data" view does not show
        // while the list is still loading.
        adapter.isUseEmpty(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(Myapplication.mcontext, KnowProActivity.class);
                // The clicked DataBean is passed on as extra "bean". The cast requires DataBean to
                // be Serializable; otherwise the click throws ClassCastException.
                intent.putExtra("bean", (Serializable) messageList.get(position));
                startActivity(intent);
            }
        });
        // 知识库不分页，只下拉刷新
        knowSmart.setEnableLoadmore(false);
        knowSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getKnow();
            }
        });
        // autoRefresh fires onRefresh, so the list loads as soon as the view is created.
        knowSmart.autoRefresh();
        return rootview;
    }

    void getKnow() {
        NetBaseUtil.getInstance().getKnow(userBean.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ProgramBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both enable the empty view and end the refresh,
                        // passing true or false to tell the layout whether it worked.
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        knowSmart.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.isUseEmpty(true);
                        adapter.notifyDataSetChanged();
                        knowSmart.finishRefresh(false);
                        super.onError(e);
                    }

                    @Override
                    protected void success(ProgramBean data) {
                        // Only code 0 replaces the list; any other code, or a null body, keeps the
                        // rows already shown.
                        if (data != null && data.getCode() == 0) {
                            messageList.clear();
                            messageList.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }
                });
    }

    class KnowAdapter extends BaseQuickAdapter<ProgramBean.DataBean, BaseViewHolder> {

        public KnowAdapter(int layoutResId, @Nullable List<ProgramBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProgramBean.DataBean item) {
            // A null name shows as an empty row title.
            helper.setText(R.id.know_name, item.getName() == null ? "" : item.getName());
        }
    }

    @Override
    protected void lazyLoad() {

    }
}
