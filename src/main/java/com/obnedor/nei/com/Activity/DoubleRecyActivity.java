/*
 * Shows two vertical lists built from the same six hard-coded name and age entries, each row
 * styled by the entry's select flag. Both adapters are given the same list object, and only the
 * first list has a click handler. A tap flips the tapped entry's flag and clears every other flag,
 * so at most one entry is selected. Only the first adapter is notified after a tap.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.R;

import java.util.ArrayList;
import java.util.List;

public class DoubleRecyActivity extends HoleBaseActivity {
    @BindView(R.id.first)
    RecyclerView first;
    @BindView(R.id.top)
    ImageView top;
    @BindView(R.id.secend)
    RecyclerView secend;
    /**
     * Passed to both adapters, so a flag changed here is on the same entry objects that both lists
     * are given.
     */
    private List<JavaBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.dourecy_activity);
        ButterKnife.bind(this);
        list.add(new JavaBean("jack", "23"));
        list.add(new JavaBean("rolly", "25"));
        list.add(new JavaBean("rock", "28"));
        list.add(new JavaBean("jack", "23"));
        list.add(new JavaBean("rolly", "25"));
        list.add(new JavaBean("rock", "28"));
        // Each RecyclerView needs its own layout manager, because one instance cannot be attached
        // to two lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);
        first.setLayoutManager(linearLayoutManager);
        secend.setLayoutManager(linearLayoutManager2);
        FirstAdapter fruitlistadapter = new FirstAdapter(R.layout.first_layout, list);
        FirstAdapter fruitlistadapter2 = new FirstAdapter(R.layout.first_layout, list);
        first.setAdapter(fruitlistadapter);
        fruitlistadapter.notifyDataSetChanged();
        secend.setAdapter(fruitlistadapter2);
        fruitlistadapter2.notifyDataSetChanged();
        fruitlistadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice with toggling. With entry 1 selected, tapping position 1 leaves
                // nothing selected, while tapping position 2 selects only entry 2.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelect(!list.get(i).isSelect());
                    } else {
                        list.get(i).setSelect(false);
                    }
                    System.out.println(i + "循环" + list.get(i).toString());
                }
                // Rebinds every row of the first list, so both the newly selected row and the
                // cleared rows redraw.
                adapter.notifyDataSetChanged();
            }
        });
        super.onCreate(savedInstanceState);
    }

    class FirstAdapter extends BaseQuickAdapter<JavaBean, BaseViewHolder> {
        public FirstAdapter(int layoutResId, @Nullable List<JavaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JavaBean item) {
            helper.setText(R.id.name, item.getName());
            TextView name = (TextView) helper.getView(R.id.name);
            System.out.println(item.toString());
             if (item.isSelect()) {

                // getResources here belongs to the enclosing activity, which FirstAdapter can
                // reach because it is an inner class.
                helper.getView(R.id.container).setBackground(getResources().getDrawable(R.drawable.first_bai_background));
                 name.setTextColor(getResources().getColor(R.color.red));
            } else {

                helper.getView(R.id.container).setBackground(getResources().getDrawable(R.drawable.first_hui_background));
                name.setTextColor(getResources().getColor(R.color.ttt));
            }


        }
    }
}
