/*
 * Shows the milestone timeline of one process, whose id arrives as the intent extra "id", in a
 * pull-to-refresh RecyclerView. onCreate loads the saved user, attaches ProAdapter to dataList and
 * calls getPro. getPro requests the milestones with the user's token and appends them to dataList.
 * The adapter holds that same list, so rows change only when dataList is edited and
 * notifyDataSetChanged is called. A refresh clears the list first and then fetches again, and
 * completion or error closes the refresh indicator.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.MileStoneBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 里程碑进程通知
 */

public class MileNotiActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.mile_smart)
    SmartRefreshLayout mileSmart;
    @BindView(R.id.name_value)
    TextView nameValue;
    private List<JavaBean> list;
    /**
     * Shared with ProAdapter as its data; every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<MileStoneBean.DataBean> dataList;
    /**
     * Read from storage under the key "User"; getPro calls getToken on it, so a user must be
     * stored before this screen opens.
     */
    private UserBean user;
    private ProAdapter adapter;
    private String processId;
    private String processname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.milepost_activity);
        ButterKnife.bind(this);
        list=new ArrayList<>();
        dataList=new ArrayList<>();
        user = (UserBean) FileUtils.getObject(this, "User");
        processId = this.getIntent().getStringExtra("id");
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycle.setLayoutManager(layoutManager);
        // The adapter is given dataList itself, which is why later code edits dataList instead of
        // handing the adapter a new list.
        adapter = new ProAdapter(R.layout.mile_item_layout,dataList);
        recycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        getPro();
        mileSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before getPro keeps the new response from being appended after the old
                // rows, which would repeat every milestone.
                dataList.clear();
                adapter.notifyDataSetChanged();
                getPro();
            }
        });
        arrowBack.setOnClickListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.arrow_back) {
            finish();
        }
    }
    void getPro() {
        mileSmart.setEnableLoadmore(true);
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch the refresh layout and the adapter.
        NetBaseUtil.getInstance().getMile(user.getToken(), processId).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<MileStoneBean>() {
                    @Override
                    public void onCompleted() {
                        // The success path ends the refresh with true; onError ends it with false
                        // instead.
                        mileSmart.finishRefresh(true);//结束刷新
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }
                        mileSmart.finishRefresh(false);
                    }

                    @Override
                    protected void success(MileStoneBean mileStoneBean) {
                        if (mileStoneBean!=null){
                            // The process name is taken from the first milestone only, and only
                            // when the list is non-empty and that name is non-empty.
                            if (!mileStoneBean.getData().isEmpty() && !TextUtils.isEmpty(mileStoneBean.getData().get(0).getProcessName()))
                            {
                                nameValue.setText(mileStoneBean.getData().get(0).getProcessName());
                            }
                            // Appends rather than replaces; the refresh listener empties dataList
                            // beforehand.
                            dataList.addAll(mileStoneBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void failed(String mesg) {
                        RxToast.normal(mesg);
                    }
                });
    }

    class ProAdapter extends BaseQuickAdapter<MileStoneBean.DataBean,BaseViewHolder>
    {

        public ProAdapter(int layoutResId, @Nullable List<MileStoneBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MileStoneBean.DataBean item) {
            // Row 0 hides its top connector and the last row hides its bottom one, so the timeline
            // line stops at both ends. With 3 items, row 0 hides top, row 2 hides bottom and row 1
            // shows both; a single item hides both.
            if (helper.getAdapterPosition()==0){
                helper.getView(R.id.top).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.top).setVisibility(View.VISIBLE);
            }
            if (helper.getAdapterPosition()==dataList.size()-1){
                helper.getView(R.id.bottom).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.bottom).setVisibility(View.VISIBLE);
            }

            // Null strings become empty so a recycled row never shows text left over from another
            // item.
            helper.setText(R.id.jieduan, item.getStageName()==null?"":item.getStageName());
            helper.setText(R.id.intruction, item.getLinkName()==null?"":item.getLinkName());
            // The time view id comes from the com.necer R class, not from this app's R.
            helper.setText(com.necer.R.id.time, item.getCreateTime()==null?"":item.getCreateTime());
            // Every row's indicator is marked selected, whatever the item holds.
            helper.getView(R.id.icon_indicater).setSelected(true);

        }
    }
}
