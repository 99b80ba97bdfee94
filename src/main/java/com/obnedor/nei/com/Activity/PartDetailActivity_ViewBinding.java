/*
 * Finds six views of a PartDetailActivity by id, stores them in its fields, and clears those
 * fields again on unbind. The one-argument constructor searches from the window's decor view, so
 * it can only find the views once the activity's content view is set. Each lookup fails with an
 * exception naming the field when the id is missing or the view has another type.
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

public class PartDetailActivity_ViewBinding implements Unbinder {
  private PartDetailActivity target;

  @UiThread
  public PartDetailActivity_ViewBinding(PartDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartDetailActivity_ViewBinding(PartDetailActivity target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartDetailActivity target = this.target;
    // Only the first unbind succeeds: it sets target to null, so a second call lands here and
    // throws.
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
