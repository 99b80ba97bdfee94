/*
 * Connects CheckHisActivity's view fields to the views in its layout and later clears them. The
 * constructor looks up each id in the given source view and assigns it to the matching field. When
 * only the activity is passed, the source is the window's decor view. unbind sets all those fields
 * back to null.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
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

public class CheckHisActivity_ViewBinding implements Unbinder {
  private CheckHisActivity target;

  @UiThread
  public CheckHisActivity_ViewBinding(CheckHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckHisActivity_ViewBinding(CheckHisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the stated type, and
    // names the field in its message.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addcheck = Utils.findRequiredViewAsType(source, R.id.add_check, "field 'addcheck'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.checkRecycle = Utils.findRequiredViewAsType(source, R.id.checkRecycle, "field 'checkRecycle'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckHisActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.addcheck = null;
    target.rel = null;
    target.top = null;
    target.refresh = null;
    target.checkRecycle = null;
    target.tabLayout = null;
  }
}
