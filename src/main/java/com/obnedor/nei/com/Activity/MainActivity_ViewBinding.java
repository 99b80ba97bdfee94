/*
 * Butter Knife binder for MainActivity. The constructor finds the pager, the five radio buttons
 * and the radio group by id and assigns them to MainActivity's package-private fields, and unbind
 * nulls them again. A missing id, or a view of a different type, makes findRequiredViewAsType
 * throw with the field name in the message.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.MyRadioButton;
import com.obnedor.nei.com.View.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.home_contain, "field 'viewpager'", NoScrollViewPager.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rbMessage, "field 'rbMessage'", MyRadioButton.class);
    target.rbPro = Utils.findRequiredViewAsType(source, R.id.rbPro, "field 'rbPro'", MyRadioButton.class);
    target.rbWork = Utils.findRequiredViewAsType(source, R.id.rbWork, "field 'rbWork'", MyRadioButton.class);
    target.rbKnow = Utils.findRequiredViewAsType(source, R.id.rbKnow, "field 'rbKnow'", MyRadioButton.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.rbMy, "field 'rbMy'", MyRadioButton.class);
    target.rgTools = Utils.findRequiredViewAsType(source, R.id.rgTools, "field 'rgTools'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.rbMessage = null;
    target.rbPro = null;
    target.rbWork = null;
    target.rbKnow = null;
    target.rbMy = null;
    target.rgTools = null;
  }
}
