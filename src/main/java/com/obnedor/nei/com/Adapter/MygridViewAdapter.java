/*
 * Adapts one page of a paged grid. It is given the full StageTypeItem.DataBean list, a page index
 * and a page size, shows only that page's slice, sizes every cell to a fixed width and height, and
 * reports clicks with each item's position in the full list.
 */
package com.obnedor.nei.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnedor.nei.com.Moldle.StageTypeItem;
import com.obnedor.nei.com.Provider.OnGridViewItemClicker;
import com.obnedor.nei.com.R;

import java.util.List;

public class MygridViewAdapter extends BaseAdapter {
    private Context context;
    private List<StageTypeItem.DataBean> list;
    /**
     * mIndex is the zero-based page number and mPagerSize the number of items per page. Together
     * they give the offset mIndex * mPagerSize into list.
     */
    private int mIndex, mPagerSize;
    private int wid;
    private int he;
    private LayoutInflater inflater;
    private OnGridViewItemClicker listener;

    public void setListener(OnGridViewItemClicker listener) {
        this.listener = listener;
    }

    /**
     * @param index 当前的页码
     */
    public MygridViewAdapter(Context c, List<StageTypeItem.DataBean> strName, int index, int pageSize, int wi, int hi) {
        context = c;
        list = strName;
        mIndex = index;
        mPagerSize = pageSize;
        inflater = LayoutInflater.from(c);
        wid = wi;
        he = hi;
    }

    @Override
    //由于最后一页的数据不确定，so就不能定义PagerSize了
    public int getCount() {
        // A full page returns mPagerSize, and the last page returns what is left. For example,
        // with 10 items and a page size of 8, page 0 gives 8 because 10 > 8, and page 1 gives 10 -
        // 8 = 2.
        return list.size() > (mIndex + 1) * mPagerSize ? mPagerSize :  (list.size() - mIndex * mPagerSize);
    }

    @Override
    public Object getItem(int position) {
        // Converts a position on this page into one in the full list.
        return list.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.home_grid_views, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.proName = (TextView) convertView.findViewById(R.id.proName);
            holder.autolayout = (LinearLayout) convertView.findViewById(R.id.autolayout);
            // The cast expects autolayout to be the row's root, which gets AbsListView params from
            // inflating against the grid. The size is set once at inflation because every cell
            // uses the same wid and he.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) holder.autolayout.getLayoutParams();
            params.width = wid;
            params.height = he;
            holder.autolayout.setLayoutParams(params);
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.imgUrl);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // With a page size of 8 on page 1, position 0 becomes pos 8; this full-list index is what
        // the listener receives.
        final int pos = position + mIndex * mPagerSize; //在总数中对应的位置
        StageTypeItem.DataBean data = list.get(pos);
        holder.proName.setText((data.getName() == null ? "" : data.getName()));

        // A new listener on each bind keeps the captured pos in step with the item the recycled
        // view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, pos);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private LinearLayout autolayout;
        private TextView proName;
        private ImageView imgUrl;
    }
}
