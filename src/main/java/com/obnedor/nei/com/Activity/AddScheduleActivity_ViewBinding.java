/*
 * Connects AddScheduleActivity's nine @BindView fields to the views of its window and sets them to
 * null on unbind. ButterKnife.bind(this) in the activity reaches this class by its name. The
 * one-argument constructor searches from the decor view, which holds the layout set by
 * setContentView, so the layout must be set first. Fields are filled in declaration order, and a
 * missing view or one of the wrong type stops the binding with an exception.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;

public class AddScheduleActivity_ViewBinding implements Unbinder {
  private AddScheduleActivity target;

  @UiThread
  public AddScheduleActivity_ViewBinding(AddScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScheduleActivity_ViewBinding(AddScheduleActivity target, View source) {
    this.target = target;

    // The description string goes into the exception message, so a failed lookup names the field,
    // for example field 'schFinish' for the finish button.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.schFinish = Utils.findRequiredViewAsType(source, R.id.sch_finish, "field 'schFinish'", Button.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.addStart = Utils.findRequiredViewAsType(source, R.id.add_start, "field 'addStart'", TextView.class);
    target.addEnd = Utils.findRequiredViewAsType(source, R.id.add_end, "field 'addEnd'", TextView.class);
    target.addNotify = Utils.findRequiredViewAsType(source, R.id.add_notify, "field 'addNotify'", TextView.class);
    target.schTitle = Utils.findRequiredViewAsType(source, R.id.sch_title, "field 'schTitle'", EditText.class);
    target.schContent = Utils.findRequiredViewAsType(source, R.id.sch_content, "field 'schContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddScheduleActivity target = this.target;
    // unbind works only once. The first call drops target and clears the fields, and any later
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields read as null.
    target.arrowBack = null;
    target.title = null;
    target.schFinish = null;
    target.rel = null;
    target.addStart = null;
    target.addEnd = null;
    target.addNotify = null;
    target.schTitle = null;
    target.schContent = null;
  }
}
