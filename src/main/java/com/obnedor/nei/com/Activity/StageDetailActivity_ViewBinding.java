/*
 * Binds StageDetailActivity's six annotated view fields to the views with matching ids and clears
 * them again. The one-argument constructor searches the window's decor view. Each lookup throws if
 * the view is missing or has a different type. unbind sets all six fields to null and throws if
 * the bindings were already cleared.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class StageDetailActivity_ViewBinding implements Unbinder {
    private StageDetailActivity target;

    @UiThread
    public StageDetailActivity_ViewBinding(StageDetailActivity target) {
        // Searches the whole window, so the content view must be set before this binding is
        // created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StageDetailActivity_ViewBinding(StageDetailActivity target, View source) {
        this.target = target;

        target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrowBack, "field 'arrowBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call hits the check above and throws.
        this.target = null;

        target.arrowBack = null;
        target.title = null;
        target.save = null;
        target.rel = null;
        target.top = null;
        target.recycle = null;
    }
}
