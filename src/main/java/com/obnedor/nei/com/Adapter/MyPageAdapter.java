/*
 * Pages a ViewPager over a fixed list of prebuilt GridViews. Each page's key is the GridView
 * itself, and grids are added to and removed from the pager container as it requests.
 */
package com.obnedor.nei.com.Adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class MyPageAdapter extends PagerAdapter {
	private List<GridView> mList = new ArrayList<GridView>();

	public MyPageAdapter(List<GridView> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * 判断页面View是否与instantiateItem()返回的key对应
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Keys are the GridViews themselves, so an identity comparison matches a page view to its
		// key.
		return arg0 == arg1;
	}

	/**
	 * 将position位置的GridView加入容器（尚未加入时），并返回它作为该页的key
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View itemView = mList.get(position);
		try {
			// Adds the grid only when it has no parent, so a view that is still attached is not
			// added again, which would throw.
			if(mList.get(position).getParent()==null) {
				((ViewPager) container).addView(mList.get(position),0);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemView;
	}

	/**
	 * 当内部的项要被删除时，会调用此方法，此方法对应instantiateItem()
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the grid by position from the list; it is the same view that instantiateItem
		// returned as object.
		container.removeView(mList.get(position));
	}

}
