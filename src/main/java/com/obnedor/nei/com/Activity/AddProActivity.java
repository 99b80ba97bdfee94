/*
 * Shows a fixed list of four project rows with dates in a vertical RecyclerView, titled from the
 * HomeItem passed in the launching intent under "bean". onCreate sets the layout, binds the views
 * through ButterKnife, fills in the title, builds the list and hands it to the nested AddAdapter,
 * which writes each JavaBean into one add_pro_item row. The back arrow closes the screen and the
 * add icon opens PartDetailActivity, and both go through onClick.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.HomeItem;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AddProActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_pro)
    ImageView addPro;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.addRecycle)
    RecyclerView addRecycle;
    private List<JavaBean> list;
    private UserBean bean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.addpro_activity);
        // Must follow setContentView, because the binding looks the views up in the window
        // content; before this call every @BindView field is null.
        ButterKnife.bind(this);
        HomeItem homeItem= (HomeItem) getIntent().getSerializableExtra("bean");
        // A missing extra or an empty name keeps the title text that the layout already has.
        if (homeItem!=null){
            if (!TextUtils.isEmpty(homeItem.getName())) {
                title.setText(homeItem.getName());
            }
        }
        bean= (UserBean) FileUtils.getObject(this,"User");
        list=new ArrayList<>();
        // TreeMap sorts its String keys in natural order, so both prints list name, names, namess
        // whatever order the puts use.
        TreeMap<Object,String> treeMap=new TreeMap<>();
        treeMap.put("name","jihua");
        treeMap.put("names","jihsss");
        treeMap.put("namess","jihuass");
        Set<Map.Entry<Object, String>> set=treeMap.entrySet();
        System.out.println(set);
        System.out.println(treeMap.toString());

        list.add(new JavaBean("项目审核","2021-01-19"));
        list.add(new JavaBean("项目保护","2021-01-15"));
        list.add(new JavaBean("项目审报","2021-01-13"));
        list.add(new JavaBean("项目","2021-01-12"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addRecycle.setLayoutManager(layoutManager);
        // Each row uses add_pro_item, and convert fills that row for one JavaBean from list.
        AddAdapter adapter = new AddAdapter(R.layout.add_pro_item, list);
        View inflate = LayoutInflater.from(this).inflate(R.layout.no_data, null, false);
        addRecycle.setAdapter(adapter);
        adapter.setEmptyView(inflate);
        // With isUseEmpty(false) the no_data view set just above is not drawn, so an empty list
        // shows a blank RecyclerView.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        System.out.println(StageExpActivity.s);
        arrowBack.setOnClickListener(this);
        addPro.setOnClickListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
      // Only the two views given this listener in onCreate reach here, and any other id matches no
      // case.
      switch (view.getId()){
          case R.id.arrow_back:
              finish();
              break;
          case R.id.add_pro:
              // Opens PartDetailActivity with no extras and leaves this screen on the back stack.
              Intent intent=new Intent(this, PartDetailActivity.class);
              startActivity(intent);
              break;
      }
    }

    /**
     * Adapts JavaBean items to add_pro_item rows through BaseQuickAdapter, which calls convert for
     * each row it shows.
     */
    class AddAdapter extends BaseQuickAdapter<JavaBean, BaseViewHolder> {

        public AddAdapter(int layoutId, @Nullable List<JavaBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JavaBean item) {
            helper.setText(R.id.item_name, item.getName())
                    .setText(R.id.item_status, item.getName())
                    .setText(R.id.item_time, item.getAge());
        }
    }
}
