/*
 * Binds nine views of UpPartDetailActivitys, including add and delete controls and a container
 * layout, and clears them on unbind. Each id is required and checked against the field's class. A
 * layout missing one of them makes binding throw. unbind clears the target first and nulls every
 * field, and a repeated unbind throws.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class UpPartDetailActivitys_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null as already cleared.
     */
    private UpPartDetailActivitys target;

    @UiThread
    public UpPartDetailActivitys_ViewBinding(UpPartDetailActivitys target) {
        // The decor view is used as the lookup root, so this constructor only works after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpPartDetailActivitys_ViewBinding(UpPartDetailActivitys target, View source) {
        this.target = target;

        // This screen looks up arrow_back, while the other bindings here use arrowBack; its layout
        // must define the snake_case id or binding throws for field arrowBack.
        target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        // addSon and delSon both come from TextViews with ids add_son and del_son; a change of
        // either view's class in the layout must be mirrored in the activity's field type.
        target.addSon = Utils.findRequiredViewAsType(source, R.id.add_son, "field 'addSon'", TextView.class);
        target.delSon = Utils.findRequiredViewAsType(source, R.id.del_son, "field 'delSon'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpPartDetailActivitys target = this.target;
        // Stops a second unbind before it can null fields on an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrowBack = null;
        target.title = null;
        target.save = null;
        target.rel = null;
        target.top = null;
        target.recycle = null;
        target.addSon = null;
        target.delSon = null;
        // Every bound field is nulled here; a new bound field needs a matching line or the
        // activity keeps a view reference after unbind.
        target.layout = null;
    }
}
