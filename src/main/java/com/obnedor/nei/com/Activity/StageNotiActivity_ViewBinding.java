/*
 * Looks up six views of a StageNotiActivity layout by id and stores each, cast to its declared
 * type, in the activity's matching field; unbind later clears those fields. Construction must run
 * on the UI thread after the layout is in place, and unbind may be called only once per binding.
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

public class StageNotiActivity_ViewBinding implements Unbinder {
  private StageNotiActivity target;

  @UiThread
  public StageNotiActivity_ViewBinding(StageNotiActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StageNotiActivity_ViewBinding(StageNotiActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is another type; the quoted field name goes into that
    // error.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrowBack, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageNotiActivity target = this.target;
    // The target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.arrowBack = null;
    target.title = null;
    target.save = null;
    target.rel = null;
    target.top = null;
    target.recycle = null;
  }
}
