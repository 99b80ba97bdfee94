/*
 * Binds MilepostActivity's view fields to the views with matching ids and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each lookup throws if the id is missing or the view has a different
 * type. unbind may run only once: it drops target first, so a second call fails with
 * IllegalStateException, then nulls every bound field so the activity stops holding its views.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MilepostActivity_ViewBinding implements Unbinder {
    private MilepostActivity target;

    @UiThread
    public MilepostActivity_ViewBinding(MilepostActivity target) {
        // The decor view is the window's top view, so ids in the content layout are found only if
        // binding happens after setContentView, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MilepostActivity_ViewBinding(MilepostActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the lookup fails.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
        target.nameValue = Utils.findRequiredViewAsType(source, R.id.name_value, "field 'nameValue'", TextView.class);
        target.mileSmart = Utils.findRequiredViewAsType(source, R.id.mile_smart, "field 'mileSmart'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MilepostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
        target.arrowBack = null;
        target.title = null;
        target.save = null;
        target.rel = null;
        target.top = null;
        target.nameValue = null;
        target.mileSmart = null;
    }
}
