/*
 * Binds PersonsActivity's annotated view fields to views found under a root view, by default the
 * window's decor view. Each lookup requires the id to exist and have the declared type, or it
 * fails. unbind nulls every field and may run only once.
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
import com.obnedor.nei.com.View.MyExpandListView;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class PersonsActivity_ViewBinding implements Unbinder {
    private PersonsActivity target;

    @UiThread
    public PersonsActivity_ViewBinding(PersonsActivity target) {
        // Uses the whole window as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonsActivity_ViewBinding(PersonsActivity target, View source) {
        this.target = target;

        target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", ImageView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.perRecy = Utils.findRequiredViewAsType(source, R.id.per_recy, "field 'perRecy'", RecyclerView.class);
        target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", MyExpandListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonsActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be released with the activity.
        target.arrowBack = null;
        target.title = null;
        target.addPerson = null;
        target.rel = null;
        target.top = null;
        target.recycle = null;
        target.perRecy = null;
        target.expand = null;
    }
}
