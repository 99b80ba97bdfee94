/*
 * Wires UpdateComActivity's view fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each view by resource id under a root view, casts it to the
 * field's type and stores it on the target activity. unbind() reverses this by setting every bound
 * field back to null. The binding holds the target only between construction and the single
 * allowed unbind() call.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class UpdateComActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses the null value to detect a second
   * call.
   */
  private UpdateComActivity target;

  @UiThread
  public UpdateComActivity_ViewBinding(UpdateComActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity, for example by setContentView, before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateComActivity_ViewBinding(UpdateComActivity target, View source) {
    // Stored before any lookup so that unbind() can later find the activity whose fields it must
    // clear.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // under source or the view has another type. No field is ever left silently null.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrowBack, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.comFinish = Utils.findRequiredViewAsType(source, R.id.com_finish, "field 'comFinish'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.workAddress = Utils.findRequiredViewAsType(source, R.id.workAddress, "field 'workAddress'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.taxationNumber = Utils.findRequiredViewAsType(source, R.id.taxationNumber, "field 'taxationNumber'", EditText.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.companyAddress, "field 'companyAddress'", EditText.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", EditText.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bankAccount, "field 'bankAccount'", EditText.class);
    // This view is bound as a TextView, unlike the EditText fields around it, so the activity's
    // field must have a type that accepts a TextView.
    target.emial = Utils.findRequiredViewAsType(source, R.id.emial, "field 'emial'", TextView.class);
    target.companyIntroduction = Utils.findRequiredViewAsType(source, R.id.companyIntroduction, "field 'companyIntroduction'", EditText.class);
    target.adminAccount = Utils.findRequiredViewAsType(source, R.id.adminAccount, "field 'adminAccount'", TextView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateComActivity target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity even while the
    // fields are still being nulled.
    this.target = null;

    // Nulling each view reference lets the activity's view tree be collected once the activity
    // itself is no longer held.
    target.arrowBack = null;
    target.title = null;
    target.comFinish = null;
    target.rel = null;
    target.top = null;
    target.name = null;
    target.workAddress = null;
    target.phone = null;
    target.taxationNumber = null;
    target.companyAddress = null;
    target.bank = null;
    target.bankAccount = null;
    target.emial = null;
    target.companyIntroduction = null;
    target.adminAccount = null;
    target.lin1 = null;
    target.containerLayout = null;
  }
}
