// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content child (the one from the layout). Pulling down past the top of the content
 * calls the refresh listener, pulling up at its end calls the load-more listener; the header or
 * footer stays shown until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int slop, trigger;
    private final TextView header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loading;
    private float downY;
    private int drag, offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar(context, Gravity.TOP);
        footer = bar(context, Gravity.BOTTOM);
        setOffset(0);
    }

    private TextView bar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF666666);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return bar;
    }

    /** The layout's own child, after the header and the footer. */
    private View content() {
        return getChildCount() > 2 ? getChildAt(2) : null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /**
     * Returns void here, while the library's setEnableRefresh and setEnableLoadmore return the
     * RefreshLayout so that calls can be chained.
     */
    @Override
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Starts a refresh once the layout is attached, as if pulled down. */
    public void autoRefresh() {
        post(() -> {
            if (!refreshing && !loading) startRefresh();
        });
    }

    @Override
    public void finishRefresh() {
        // Hides the header at once with no animation, unlike the library, which scrolls the header
        // back with an animation.
        refreshing = false;
        if (offset > 0) setOffset(0);
    }

    @Override
    public void finishRefresh(boolean success) {
        // The success flag is ignored in this stub, whereas the library passes it to the header so
        // that the header can show a finished or failed state.
        finishRefresh();
    }

    @Override
    public void finishLoadmore(boolean success) {
        // Here success is ignored too, while the library passes it on to the footer.
        loading = false;
        if (offset < 0) setOffset(0);
    }

    private void startRefresh() {
        refreshing = true;
        setOffset(trigger);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        setOffset(-trigger);
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
    }

    private void setOffset(int value) {
        offset = value;
        if (content() != null) content().setTranslationY(value);
        header.setTranslationY(value - trigger);
        footer.setTranslationY(value + trigger);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        header.setText(refreshing ? "正在刷新..." : value >= trigger ? "释放立即刷新" : "下拉可以刷新");
        footer.setText(loading ? "正在加载..." : -value >= trigger ? "释放立即加载" : "上拉加载更多");
    }

    /** Follows one gesture; true while it drags the content. */
    private boolean track(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                drag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                View content = content();
                if (drag == 0 && !refreshing && !loading) {
                    if (dy > slop && enableRefresh && (content == null || !content.canScrollVertically(-1))) drag = 1;
                    else if (dy < -slop && enableLoadmore && (content == null || !content.canScrollVertically(1))) drag = -1;
                    downY += drag * slop;
                }
                if (drag != 0) setOffset((int) (drag > 0 ? Math.max(0, e.getY() - downY) : Math.min(0, e.getY() - downY)) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = drag;
                drag = 0;
                if (was > 0 && offset >= trigger) startRefresh();
                else if (was < 0 && -offset >= trigger) startLoadmore();
                else if (was != 0) setOffset(0);
                return was != 0;
        }
        return drag != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }
}
