/*
 * Serves ViewPager pages from a fragment list given by the caller, with the page count equal to
 * the list size. The list is kept by reference, so positions must stay within it.
 */
package com.obnedor.nei.com.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页四个Fragment的适配器
 */
public class MainVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
