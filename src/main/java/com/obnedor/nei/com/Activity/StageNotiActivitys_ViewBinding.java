/*
 * Binds six views of a StageNotiActivitys screen from a view tree into that activity's fields, and
 * clears them again. The constructor looks up each id in the source tree and casts it to the
 * field's type. Binding fails if any id is missing or has the wrong type. unbind nulls every field
 * and drops the target, so a second unbind throws.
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

public class StageNotiActivitys_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here is how a repeated unbind is detected.
     */
    private StageNotiActivitys target;

    @UiThread
    public StageNotiActivitys_ViewBinding(StageNotiActivitys target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StageNotiActivitys_ViewBinding(StageNotiActivitys target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // or the view is not of the given class, so a layout change can break the screen at bind
        // time.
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
        StageNotiActivitys target = this.target;
        // Guards against a second unbind; the target reference is cleared before the fields, so
        // the activity is released even if a later assignment fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrowBack = null;
        target.title = null;
        target.save = null;
        target.rel = null;
        target.top = null;
        target.recycle = null;
    }
}
