/*
 * Shows a screen titled from the launching intent's "name" string extra, with a back arrow that
 * closes it. onCreate binds the views through Butter Knife, builds an empty list of JavaBean items
 * and wraps it in a FileAdapter. The adapter's convert fills two text views per row from each
 * item. Arrow taps go through onClick, which finishes the activity.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;

public class FileListActivity extends HoleBaseActivity implements View.OnClickListener {


    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sch_finish)
    Button schFinish;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Row data for FileAdapter; created empty in onCreate and handed to the adapter as its data.
     */
    private List<JavaBean> list;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filelist_activity);
        // Must follow setContentView, because the @BindView ids are looked up in the inflated
        // layout; before this call title and arrowBack are still null.
        ButterKnife.bind(this);
        // A missing extra yields null here.
        String anInt = getIntent().getStringExtra("name");
        title.setText(anInt);
        list=new ArrayList<>();
        FileAdapter adapter = new FileAdapter(R.layout.item_file, list);
        arrowBack.setOnClickListener(this);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other view that reaches this listener is ignored.
        int id = v.getId();
        if(id==R.id.arrow_back){
            finish();
        }
    }

    class FileAdapter extends BaseQuickAdapter<JavaBean, BaseViewHolder> {

        public FileAdapter(int layoutResId, @Nullable List<JavaBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, JavaBean item) {
            // A null name or age is replaced by an empty string, so that field shows blank text in
            // the row.
            holder.setText(R.id.textname, item.getName()==null?"":item.getName())
                    .setText(R.id.textime, item.getAge()==null?"":item.getAge());

        }
    }
}
