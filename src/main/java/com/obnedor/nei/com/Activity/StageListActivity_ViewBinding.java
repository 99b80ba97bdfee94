/*
 * Sets StageListActivity's view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Every lookup is required and checked against its type, so a missing id or a different view
 * class fails during construction, with the field name in the message.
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

public class StageListActivity_ViewBinding implements Unbinder {
  private StageListActivity target;

  @UiThread
  public StageListActivity_ViewBinding(StageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageListActivity_ViewBinding(StageListActivity target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.proRecycle = Utils.findRequiredViewAsType(source, R.id.pro_recycle, "field 'proRecycle'", RecyclerView.class);
    target.prosmart = Utils.findRequiredViewAsType(source, R.id.prosmart, "field 'prosmart'", SmartRefreshLayout.class);
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'addIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageListActivity target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.top = null;
    target.proRecycle = null;
    target.prosmart = null;
    target.addIcon = null;
  }
}
