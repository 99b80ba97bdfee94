/*
 * Shows a two-tab screen whose tabs switch between a MyHolidayFragment and an OtherHolidayFragment
 * held in a ViewPager, with a back arrow that closes the screen and an add button that opens
 * InsHolActivity. onCreate inflates the layout, binds the views, reads the saved User object,
 * builds the fragment list and then wires the adapter and the tab strip. The inner adapter reads
 * the outer fragments list and the titles array, so both must be filled before the pager asks for
 * pages.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Fragment.MyHolidayFragment;
import com.obnedor.nei.com.Fragment.OtherHolidayFragment;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * 请假界面
 */
public class QingjActivity extends HoleBaseActivity {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_check)
    TextView addCheck;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Tab labels. Their length sets the page count, so it must match the number of entries in
     * fragments, which is two.
     */
    private String[] titles = new String[]{"申请", "审核"};
    private ArrayList<Fragment> fragments;
    private UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qingjia_activity);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        user = (UserBean) FileUtils.getObject(this, "User");
        fragments = new ArrayList<Fragment>();
        fragments.add(new MyHolidayFragment());
        fragments.add(new OtherHolidayFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // setupWithViewPager builds one tab per adapter page from getPageTitle, so the adapter
        // must be set first.
        tabLayout.setupWithViewPager(viewpager);


        // Each click on the back arrow closes this screen.
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });

        RxView.clicks(addCheck).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                startActivity(new Intent(QingjActivity.this, InsHolActivity.class));
            }
        });
    }

    /**
     * Pager adapter backed by the outer activity's fragments and titles. Position runs from 0 to
     * titles.length - 1; for example, position 1 gives OtherHolidayFragment labelled with the
     * second title.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


}
