/*
 * Binds the activity's six annotated view fields by id from a root view, and clears them again
 * later. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup throws an exception naming the field if its view is missing or has the wrong type.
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

public class StageDetailActivitys_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which marks these bindings as released.
   */
  private StageDetailActivitys target;

  @UiThread
  public StageDetailActivitys_ViewBinding(StageDetailActivitys target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageDetailActivitys_ViewBinding(StageDetailActivitys target, View source) {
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
    StageDetailActivitys target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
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
