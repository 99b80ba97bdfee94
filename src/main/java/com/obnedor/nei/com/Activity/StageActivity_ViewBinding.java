/*
 * Binds StageActivity's annotated view fields to views in the layout and clears them on unbind.
 * Each field is looked up by id and checked against its expected type. Unbinding nulls every field
 * and refuses a second call.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class StageActivity_ViewBinding implements Unbinder {
  private StageActivity target;

  @UiThread
  public StageActivity_ViewBinding(StageActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageActivity_ViewBinding(StageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name appears in that error.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.proDengji = Utils.findRequiredViewAsType(source, R.id.pro_dengji, "field 'proDengji'", Button.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.stageName = Utils.findRequiredViewAsType(source, R.id.stage_name, "field 'stageName'", TextView.class);
    target.stageRecycle = Utils.findRequiredViewAsType(source, R.id.stage_recycle, "field 'stageRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageActivity target = this.target;
    // target is cleared below, so a second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.proDengji = null;
    target.rel = null;
    target.top = null;
    target.stageName = null;
    target.stageRecycle = null;
  }
}
