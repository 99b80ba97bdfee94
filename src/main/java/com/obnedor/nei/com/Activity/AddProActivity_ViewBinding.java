/*
 * Connects AddProActivity's six @BindView fields to views in its window and clears them again.
 * ButterKnife.bind(this) in the activity reaches this class by its name. The one-argument
 * constructor searches from the window's decor view, and unbind works only once after a bind.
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

public class AddProActivity_ViewBinding implements Unbinder {
  private AddProActivity target;

  @UiThread
  public AddProActivity_ViewBinding(AddProActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProActivity_ViewBinding(AddProActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the field's type. It throws an
    // exception that quotes the field description when the view is absent or has another type.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addPro = Utils.findRequiredViewAsType(source, R.id.add_pro, "field 'addPro'", ImageView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.addRecycle = Utils.findRequiredViewAsType(source, R.id.addRecycle, "field 'addRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.addPro = null;
    target.rel = null;
    target.top = null;
    target.addRecycle = null;
  }
}
