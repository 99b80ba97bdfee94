/*
 * Shows a two-page swipeable intro, then opens MainActivity or LoginActivity depending on the
 * "isLogin" flag in Myapplication.sp. onCreate inflates both pages into list, and MyViewAdapter
 * reads that list for its count and its pages. A page-scroll listener shows the start button only
 * while the last page is the leftmost visible page. getResources and onConfigurationChanged force
 * the font scale back to its default, so system font settings do not resize these layouts.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.NavigationBarUtil;
import com.obnedor.nei.com.Utils.StatusBarUtil;
import com.obnedor.nei.com.View.MyFitimage;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private Button start;
    /**
     * Page views in display order; MyViewAdapter indexes into it directly, so pages are added
     * before notifyDataSetChanged tells the pager to read them.
     */
    private ArrayList<View> list;
    private int[] imageViews = {
            R.drawable.guide1,
            R.drawable.guid2};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        StatusBarUtil.setTranslucentStatus(this);
        // Navigation bar adjustments run only when the device reports having one.
        if (NavigationBarUtil.hasNavigationBar(this)){
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));
            NavigationBarUtil.hasNavigationBar(this);
        }
        setContentView(R.layout.guide_aactivity);
        ButterKnife.bind(this);
        list = new ArrayList<View>();
        //加载ViewPager
        MyViewAdapter viewadapter = new MyViewAdapter();
        viewpager.setAdapter(viewadapter);

        start = (Button) findViewById(R.id.btn_center);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to false, so a missing key sends the user to LoginActivity;
                // finishing after either start removes the intro from the back stack.
                if(Myapplication.sp.getBoolean("isLogin",false)){
                    startActivity(new Intent(GuideActivity.this,MainActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(GuideActivity.this,LoginActivity.class));
                    finish();
                }
            }
        });
        View t=View.inflate(this,R.layout.guide_two,null);
        View th=View.inflate(this,R.layout.guide_three,null);
        MyFitimage image=t.findViewById(R.id.image);
        image.setRatio(1.77f);
        MyFitimage image1=th.findViewById(R.id.image);
        image1.setRatio(1.77f);
        list.add(t);
        list.add(th);
        //告诉适配器view集合有变化
        viewadapter.notifyDataSetChanged();

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page. With two pages the last index is 1, so
                // the button appears once page 1 is leftmost and is gone whenever page 0 is still
                // partly on screen, including mid-swipe.
                if (position == list.size() - 1) {
                    //是最后一个页面
                    //设置这完成按钮可见
                    start.setVisibility(View.VISIBLE);

                } else {
                    //不是最后一个页面
                    //设置这完成按钮不可见
                    start.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        super.onCreate(savedInstanceState);
    }

    //vp的适配器
    class MyViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

            // Pages are keyed by the View objects themselves, matching what instantiateItem
            // returns, so identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Views are reused from list rather than inflated again; destroyItem removes each one
            // from the container, so it has no parent when added back.
            View view = list.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default scale is reset by calling getResources before the superclass handles the
        // change.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        // For example, a font scale of 1.3 fails this check, so a default Configuration with
        // fontScale 1 is applied to these resources. Later text sizing then uses a scale of 1.
        if (res.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
