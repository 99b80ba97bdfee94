/*
 * Shows a stage screen with a back arrow, a title and a vertical list filled from three fixed
 * strings. Views are bound with ButterKnife, and each row is drawn by the inner StageAdapter from
 * stage_item_layout. The activity itself is the click listener for the back arrow.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;

public class StageActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pro_dengji)
    Button proDengji;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.stage_name)
    TextView stageName;
    @BindView(R.id.stage_recycle)
    RecyclerView stageRecycle;
    private List<String> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.stage_layout);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // the listener and the RecyclerView setup below rely on those fields.
        ButterKnife.bind(this);
        arrowBack.setOnClickListener(this);
        list=new ArrayList<>();
        list.add("123");
        list.add("456");
        list.add("789");
        // The third argument, false, keeps normal top-to-bottom order rather than reversed layout.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        stageRecycle.setLayoutManager(layoutManager);
        StageAdapter adapter=new StageAdapter(R.layout.stage_item_layout,list);
        stageRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        super.onCreate(savedInstanceState);
    }

    /**
     * Adapter
     */
    class StageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public StageAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Puts the row string into stage_person and registers ima_stage_pos as a child view
            // whose taps the adapter reports through its child-click callback.
            helper.setText(R.id.stage_person,item)
                    .addOnClickListener(R.id.ima_stage_pos);

        }
    }
    @Override
    public void onClick(View view) {

    }
}
