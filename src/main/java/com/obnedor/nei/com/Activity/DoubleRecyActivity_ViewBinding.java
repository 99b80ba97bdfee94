/*
 * Fills DoubleRecyActivity's two RecyclerViews and its top ImageView from the layout, and nulls
 * them on unbind. The single-argument constructor searches the decor view, so the content view
 * must already be set. A missing id or a view of the wrong type makes the lookup throw.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;

public class DoubleRecyActivity_ViewBinding implements Unbinder {
  private DoubleRecyActivity target;

  @UiThread
  public DoubleRecyActivity_ViewBinding(DoubleRecyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleRecyActivity_ViewBinding(DoubleRecyActivity target, View source) {
    this.target = target;

    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", RecyclerView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", ImageView.class);
    // The id secend is used as spelled, and it must match the layout's id exactly.
    target.secend = Utils.findRequiredViewAsType(source, R.id.secend, "field 'secend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleRecyActivity target = this.target;
    // Throws if the binding was already unbound, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first = null;
    target.top = null;
    target.secend = null;
  }
}
