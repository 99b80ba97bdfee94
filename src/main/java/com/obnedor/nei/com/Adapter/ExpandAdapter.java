/*
 * Feeds an ExpandableListView with a two-level list. Each LinkBean.DataBean is a group that shows
 * its stage name, and each entry of its getLinkList() is a child that shows a name and a pass
 * status. Group rows are styled by their position and by whether they are expanded. Child rows get
 * a colour and icon chosen from an isPassStr code. A listener set through setOnItemClickListener
 * receives taps on a group's add icon together with the group position. Both levels reuse recycled
 * rows through holder objects stored as view tags.
 */
package com.obnedor.nei.com.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnedor.nei.com.Moldle.LinkBean;
import com.obnedor.nei.com.R;

import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list is kept by reference, so every count and row is read from its current
     * contents at call time.
     */
    private List<LinkBean.DataBean> list;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and add-icon taps are ignored until then.
     */
    private OnItemAddListener mOnItemClickListener;

    public ExpandAdapter(List<LinkBean.DataBean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both branches of the ternary yield the same size, so an empty link list gives 0
        // children. getLinkList() must not be null here.
        return list.get(groupPosition).getLinkList().size() == 0 ? 0 : list.get(groupPosition).getLinkList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getLinkList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id follows the position,
        // not the item, when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void setOnItemClickListener(OnItemAddListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        // A row and its holder are built only when no recycled view is offered; otherwise the
        // holder saved as the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_lv0, null);
            holder = new GroupHolder();
            holder.addicon = (ImageView) convertView.findViewById(R.id.icon_add);
            holder.arricon = (ImageView) convertView.findViewById(R.id.icon_arrow);
            holder.proicon = (ImageView) convertView.findViewById(R.id.pro_icon);
            holder.divide = (ImageView) convertView.findViewById(R.id.divide);
            holder.prolayout = (RelativeLayout) convertView.findViewById(R.id.pro_layout);
            holder.name = (TextView) convertView.findViewById(R.id.jd_name);
            holder.production = (TextView) convertView.findViewById(R.id.jd_detail);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Picks the background by position: the first group uses back_ground_selector, the last
        // uses back_ground2_selector, and the rest use back_ground1_selector. With a single group,
        // position 0 is also the last, and the first branch wins.
        if (groupPosition == 0) {
            holder.prolayout.setBackground(context.getResources().getDrawable(R.drawable.back_ground_selector));
        } else if (groupPosition == list.size() - 1) {
            holder.prolayout.setBackground(context.getResources().getDrawable(R.drawable.back_ground2_selector));
        } else {
            holder.prolayout.setBackground(context.getResources().getDrawable(R.drawable.back_ground1_selector));
        }
        // A group with a null or empty link list hides the arrow and divider and marks its layout
        // selected. The else branch restores visibility because a recycled row may still carry the
        // hidden state from another group.
        if (list.get(groupPosition).getLinkList() == null || list.get(groupPosition).getLinkList().size() == 0) {
            holder.prolayout.setSelected(true);
            holder.arricon.setVisibility(View.GONE);
            holder.addicon.setSelected(false);
            holder.divide.setVisibility(View.GONE);
        } else {
            holder.arricon.setVisibility(View.VISIBLE);
            holder.divide.setVisibility(View.VISIBLE);
        }

        // Expansion drives every enabled and selected flag here, so state selectors can switch the
        // row's look when it opens. This overrides the addicon selection set just above.
        if (isExpanded) {
            holder.prolayout.setEnabled(true);
            holder.addicon.setSelected(true);
            holder.arricon.setSelected(true);
            holder.name.setEnabled(true);
            holder.proicon.setSelected(true);
            holder.production.setSelected(true);
        } else {
            holder.prolayout.setEnabled(false);
            holder.addicon.setSelected(false);
            holder.arricon.setSelected(false);
            holder.name.setEnabled(false);
            holder.proicon.setSelected(false);
            holder.production.setSelected(false);
        }
        // A null or empty stage name is shown as an empty string, so a recycled row never keeps
        // old text.
        if (TextUtils.isEmpty(list.get(groupPosition).getStageName())) {
            holder.name.setText("");
        } else {
            holder.name.setText(list.get(groupPosition).getStageName());
        }
        // The detail text is filled from the stage name as well, with the same empty handling.
        if (TextUtils.isEmpty(list.get(groupPosition).getStageName())) {
            holder.production.setText("");
        } else {
            holder.production.setText(list.get(groupPosition).getStageName());
        }
        GroupHolder finalHolder = holder;
        // A new listener is attached on each bind, so the captured groupPosition matches the group
        // the row now shows. finalHolder is the same holder object.
        holder.addicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(finalHolder.addicon, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list view deliver click events for every child row.
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_expandable_lv1, null, false);
            holder = new ChildHolder();
            holder.itemname = (TextView) convertView.findViewById(R.id.item_name);
            holder.status = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.itemsttus = (TextView) convertView.findViewById(R.id.item_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Each text is reset to "" when its value is empty, so a reused child row shows nothing
        // from the child it showed before.
        if (TextUtils.isEmpty(list.get(groupPosition).getLinkList().get(childPosition).getLinkName())) {
            holder.itemname.setText("");
        } else {
            holder.itemname.setText(list.get(groupPosition).getLinkList().get(childPosition).getLinkName());
        }
        if (TextUtils.isEmpty(list.get(groupPosition).getLinkList().get(childPosition).getIsPass())) {
            holder.itemsttus.setText("");
        } else {
            holder.itemsttus.setText(list.get(groupPosition).getLinkList().get(childPosition).getIsPass());
        }
        // Codes "0", "1" and "2" set a yellow, common-status or red text colour with the matching
        // icon. Any other code, or an empty one, leaves the colour and icon as the row's previous
        // binding set them.
        if (!TextUtils.isEmpty(list.get(groupPosition).getLinkList().get(childPosition).getIsPassStr())) {
            String isPassStr = list.get(groupPosition).getLinkList().get(childPosition).getIsPassStr();
            switch (isPassStr) {
                case "0":
                    holder.itemsttus.setTextColor(context.getResources().getColor(R.color.shenhe_yellow));
                    holder.status.setImageResource(R.drawable.icon_shenhe_dai);
                    break;
                case "1":
                    holder.itemsttus.setTextColor(context.getResources().getColor(R.color.common_status));
                    holder.status.setImageResource(R.drawable.icon_shenhe_zheng);
                    break;
                case "2":
                    holder.itemsttus.setTextColor(context.getResources().getColor(R.color.red));
                    holder.status.setImageResource(R.drawable.icon_shenhe_red);
                    break;
            }
        }

        return convertView;
    }


    /**
     * Caches a group row's views, so findViewById runs only when that row is first inflated.
     */
    class GroupHolder {
        ImageView proicon, addicon, arricon, divide;
        RelativeLayout prolayout;
        TextView name, production;
    }

    /**
     * Caches a child row's views in the same way.
     */
    class ChildHolder {
        TextView itemname, itemsttus, time;
        ImageView status;
    }

}
