/*
 * Binds the activity's annotated view fields to views in a layout and clears them again later. The
 * one-argument constructor uses the window's decor view as the source; the other looks up each id
 * in the source and casts it to the field's type. unbind sets every field back to null and may run
 * only once.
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

public class SelectPersActivity_ViewBinding implements Unbinder {
  private SelectPersActivity target;

  @UiThread
  public SelectPersActivity_ViewBinding(SelectPersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersActivity_ViewBinding(SelectPersActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that message.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.perRecy = Utils.findRequiredViewAsType(source, R.id.per_recy, "field 'perRecy'", RecyclerView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", MyExpandListView.class);
    target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.top = null;
    target.recycle = null;
    target.perRecy = null;
    target.expand = null;
    target.addPerson = null;
  }
}
