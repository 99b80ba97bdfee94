// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Layout per item type; expandable items insert their sub-items after themselves when expanded. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** position is an adapter position (header included). */
    public void expand(int position) {
        int index = position - getHeaderLayoutCount();
        T item = index >= 0 && index < getData().size() ? getData().get(index) : null;
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) return;
        int count = addSubItems(index, (IExpandable) item);
        ((IExpandable) item).setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, count);
    }

    public void collapse(int position) {
        int index = position - getHeaderLayoutCount();
        T item = index >= 0 && index < getData().size() ? getData().get(index) : null;
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) return;
        int count = removeSubItems((IExpandable) item);
        ((IExpandable) item).setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }

    public void expandAll() {
        for (int i = getData().size() - 1; i >= 0; i--) {
            T item = getData().get(i);
            if (item instanceof IExpandable && !((IExpandable) item).isExpanded()) {
                addSubItems(i, (IExpandable) item);
                ((IExpandable) item).setExpanded(true);
            }
        }
        notifyDataSetChanged();
    }

    /** Data index of the expandable item whose sub-items hold item, or -1. */
    public int getParentPosition(T item) {
        for (int i = getData().indexOf(item) - 1; i >= 0; i--) {
            T t = getData().get(i);
            if (t instanceof IExpandable && ((IExpandable) t).getSubItems() != null && ((IExpandable) t).getSubItems().contains(item)) return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private int addSubItems(int index, IExpandable parent) {
        int count = 0;
        List<?> subs = parent.getSubItems();
        if (subs != null) for (Object sub : subs) {
            getData().add(index + ++count, (T) sub);
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) count += addSubItems(index + count, (IExpandable) sub);
        }
        return count;
    }

    private int removeSubItems(IExpandable parent) {
        int count = 0;
        List<?> subs = parent.getSubItems();
        if (subs != null) for (Object sub : subs) {
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) count += removeSubItems((IExpandable) sub);
            if (getData().remove(sub)) count++;
        }
        return count;
    }
}
