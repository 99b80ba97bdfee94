/*
 * Binds MileNotiActivity's views. The constructor finds each required view by id under a root and
 * assigns it to the Activity field of the same name, including the RecyclerView and the
 * SmartRefreshLayout; unbind sets them all back to null. Binding fails on an absent or mistyped
 * view, and unbind cannot be repeated.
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

public class MileNotiActivity_ViewBinding implements Unbinder {
  private MileNotiActivity target;

  @UiThread
  public MileNotiActivity_ViewBinding(MileNotiActivity target) {
    // Falls back to the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MileNotiActivity_ViewBinding(MileNotiActivity target, View source) {
    this.target = target;

    // Each call casts the found view to the given class and names the field in its error if the id
    // is missing.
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
    MileNotiActivity target = this.target;
    // A repeated unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the Activity drop its views.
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
