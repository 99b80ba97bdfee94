/*
 * Screen built on richeng_layout that combines two calendar widgets, two RecyclerViews and a
 * SmartRefreshLayout. ButterKnife injects eleven views through TestActivity_ViewBinding. On
 * creation it shows a short toast. A click on the year icon writes a log entry and shows another
 * toast.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.necer.calendar.Miui9Calendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtools.RxLogTool;

public class TestActivity extends HoleBaseActivity {
    @BindView(R.id.year_text)
    TextView yearText;
    @BindView(R.id.year_icon)
    ImageView yearIcon;
    @BindView(R.id.year_layout)
    RelativeLayout yearLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.richengRecycles)
    RecyclerView richengRecycles;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.richengRecycle)
    RecyclerView richengRecycle;
    @BindView(R.id.rc_smart)
    SmartRefreshLayout rcSmart;
    @BindView(R.id.ncalendar)
    Miui9Calendar ncalendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first here, then the layout is inflated and bound; binding must
        // follow setContentView because the binding searches the decor view for required ids.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.richeng_layout);
        ButterKnife.bind(this);
        // initview only shows a toast; it does not touch any bound view.
        initview();

        // The listener is attached after ButterKnife.bind, so yearIcon is already non-null; moving
        // this above the bind call would throw a NullPointerException.
        yearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxLogTool.e("TesTOnClick");
                // TestActivity.this is needed because inside the anonymous listener plain this
                // refers to the listener, not a Context.
                Toast.makeText(TestActivity.this, "点击", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initview() {
        // Shown once per onCreate, so it appears again whenever the activity is recreated, for
        // example on rotation.
        Toast.makeText(this, "跳转成功", Toast.LENGTH_SHORT).show();
    }


}
