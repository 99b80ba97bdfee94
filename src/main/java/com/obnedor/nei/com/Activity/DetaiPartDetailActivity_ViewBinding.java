/*
 * Fills DetaiPartDetailActivity's view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so it covers the whole
 * activity layout; the two-argument constructor can take any root. unbind may be called only once,
 * and afterwards the activity's bound fields are null.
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

public class DetaiPartDetailActivity_ViewBinding implements Unbinder {
  private DetaiPartDetailActivity target;

  @UiThread
  public DetaiPartDetailActivity_ViewBinding(DetaiPartDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetaiPartDetailActivity_ViewBinding(DetaiPartDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its quoted text, when the id
    // is missing from source or the view has a different type. A layout change therefore breaks
    // binding at once rather than later.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.addSon = Utils.findRequiredViewAsType(source, R.id.add_son, "field 'addSon'", TextView.class);
    target.delSon = Utils.findRequiredViewAsType(source, R.id.del_son, "field 'delSon'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetaiPartDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.layout = null;
    target.recycle = null;
    target.addSon = null;
    target.delSon = null;
    target.save = null;
  }
}
