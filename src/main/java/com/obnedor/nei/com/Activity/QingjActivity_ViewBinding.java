/*
 * Fills QingjActivity's seven view fields from the layout by id and type, and nulls them again on
 * unbind. ButterKnife.bind in QingjActivity runs this binding after setContentView.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class QingjActivity_ViewBinding implements Unbinder {
  private QingjActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole inflated screen.
   */
  @UiThread
  public QingjActivity_ViewBinding(QingjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QingjActivity_ViewBinding(QingjActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw an exception naming the
    // quoted field.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addCheck = Utils.findRequiredViewAsType(source, R.id.add_check, "field 'addCheck'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  /**
   * Nulls target before clearing the seven fields, so a second unbind finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    QingjActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.addCheck = null;
    target.rel = null;
    target.top = null;
    target.tabLayout = null;
    target.viewpager = null;
  }
}
