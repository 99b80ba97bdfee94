/*
 * Builds a two-page tabbed screen: page 0 is a DaibanFragment and page 1 is a RIChengFragment,
 * with tab texts taken from titles. onCreateView inflates the layout and creates the two child
 * fragments once per WorkFragment. It hands them to a FragmentPagerAdapter on the child fragment
 * manager and then links the TabLayout to the ViewPager. Page changes show or hide the add button.
 * The search and add buttons each start an activity. lazyLoad does nothing.
 */
package com.obnedor.nei.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnedor.nei.com.Activity.AddScheduleActivity;
import com.obnedor.nei.com.Activity.SearchMessageActivity;
import com.obnedor.nei.com.R;

import java.util.ArrayList;

/**
 * 消息：待办和日程两页，右上角搜索消息和日程，日程页可新建日程
 */
public class WorkFragment extends BaseLazyFragment {
    /**
     * Tab texts. Their count sets the page count, so titles.length must equal fragments.size();
     * getItem indexes fragments with every position below titles.length.
     */
    private String[] titles = new String[]{"待办", "日程"};
    /**
     * Survives view re-creation, so the same child fragment objects are reused. It is filled on
     * the first onCreateView.
     */
    private ArrayList<Fragment> fragments;

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.work_fragment, container, false);
        TabLayout tabLayout = rootview.findViewById(R.id.work_tab);
        ViewPager viewpager = rootview.findViewById(R.id.work_pager);
        View add = rootview.findViewById(R.id.work_add);
        // The list is built only when null, so later onCreateView calls reuse the first two
        // fragments.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new DaibanFragment());
            fragments.add(new RIChengFragment());
        }
        // 子页面由子FragmentManager管理，视图重建时按标签找回已有的Fragment
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // With 2 titles the pager asks for positions 0 and 1, which both exist in
                // fragments.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Creates one tab per adapter page, with its text from getPageTitle.
        tabLayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting position 1 (RIChengFragment) shows the add button. Selecting position
                // 0 hides it with GONE, so it takes no space. The initial state before any change
                // comes from the layout.
                add.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        rootview.findViewById(R.id.work_search).setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchMessageActivity.class)));
        add.setOnClickListener(v -> startActivity(new Intent(getActivity(), AddScheduleActivity.class)));
        return rootview;
    }

    @Override
    protected void lazyLoad() {

    }
}
