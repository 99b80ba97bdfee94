/*
 * Screen with a header bar and a RecyclerView laid out as a vertical list. Its view fields are
 * filled by StageOneActivity_ViewBinding through ButterKnife.bind.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.Level0Item;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

import java.util.List;

public class StageOneActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pro_name)
    TextView proName;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private List<Level0Item> list;
    private Level0Item lv0;
    private JavaBean lv1;
    private List<JavaBean> treelist;

    private final int TYPE_LEVEL_0 = 0;
    private final int TYPE_PERSON = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set and views are bound before super.onCreate, unlike TestActivity;
        // recycle already has its layout manager by the time HoleBaseActivity.onCreate runs.
        setContentView(R.layout.stage_one_activity);
        ButterKnife.bind(this);

        System.out.println(String.valueOf(list));
        // LinearLayoutManager's default orientation is vertical, so rows stack top to bottom.
        recycle.setLayoutManager(new LinearLayoutManager(this));
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }

}
