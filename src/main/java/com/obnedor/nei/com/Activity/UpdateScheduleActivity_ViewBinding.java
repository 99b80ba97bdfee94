/*
 * Binds the activity's nine view fields to the views found by id, and clears them again in unbind.
 * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws an exception naming
 * the field when the view is missing or of a different type.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;

public class UpdateScheduleActivity_ViewBinding implements Unbinder {
  private UpdateScheduleActivity target;

  @UiThread
  public UpdateScheduleActivity_ViewBinding(UpdateScheduleActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateScheduleActivity_ViewBinding(UpdateScheduleActivity target, View source) {
    // Keeps the target so that unbind can null its fields later.
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.schFinish = Utils.findRequiredViewAsType(source, R.id.sch_finish, "field 'schFinish'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.schTitle = Utils.findRequiredViewAsType(source, R.id.sch_title, "field 'schTitle'", EditText.class);
    target.schContent = Utils.findRequiredViewAsType(source, R.id.sch_content, "field 'schContent'", EditText.class);
    target.addStart = Utils.findRequiredViewAsType(source, R.id.add_start, "field 'addStart'", TextView.class);
    target.addEnd = Utils.findRequiredViewAsType(source, R.id.add_end, "field 'addEnd'", TextView.class);
    target.addNotify = Utils.findRequiredViewAsType(source, R.id.add_notify, "field 'addNotify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateScheduleActivity target = this.target;
    // A second unbind throws, because the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.arrowBack = null;
    target.title = null;
    target.schFinish = null;
    target.rel = null;
    target.schTitle = null;
    target.schContent = null;
    target.addStart = null;
    target.addEnd = null;
    target.addNotify = null;
  }
}
