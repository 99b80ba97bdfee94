/*
 * Connects each @BindView field of AddComActivity to its view in the layout, and later clears
 * those connections. ButterKnife.bind(this) in the activity creates an instance, and its
 * constructor fills the fields by view id. unbind sets every field back to null and drops the
 * target reference, so it can be called only once.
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

public class AddComActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards marks the binding as cleared.
   */
  private AddComActivity target;

  @UiThread
  public AddComActivity_ViewBinding(AddComActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddComActivity_ViewBinding(AddComActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.workAddress = Utils.findRequiredViewAsType(source, R.id.workAddress, "field 'workAddress'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.taxationNumber = Utils.findRequiredViewAsType(source, R.id.taxationNumber, "field 'taxationNumber'", EditText.class);
    target.companyAddress = Utils.findRequiredViewAsType(source, R.id.companyAddress, "field 'companyAddress'", EditText.class);
    target.bankAccount = Utils.findRequiredViewAsType(source, R.id.bankAccount, "field 'bankAccount'", EditText.class);
    target.emial = Utils.findRequiredViewAsType(source, R.id.emial, "field 'emial'", TextView.class);
    target.companyIntroduction = Utils.findRequiredViewAsType(source, R.id.companyIntroduction, "field 'companyIntroduction'", EditText.class);
    target.adminAccount = Utils.findRequiredViewAsType(source, R.id.adminAccount, "field 'adminAccount'", EditText.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.lin1, "field 'lin1'", LinearLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
    target.comFinish = Utils.findRequiredViewAsType(source, R.id.com_finish, "field 'comFinish'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the fields still be cleared after this.target is set to
    // null.
    AddComActivity target = this.target;
    // A second call finds null and throws, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields set in the constructor are nulled here, so the activity no longer holds
    // those views.
    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.top = null;
    target.name = null;
    target.workAddress = null;
    target.phone = null;
    target.taxationNumber = null;
    target.companyAddress = null;
    target.bankAccount = null;
    target.emial = null;
    target.companyIntroduction = null;
    target.adminAccount = null;
    target.lin1 = null;
    target.containerLayout = null;
    target.comFinish = null;
    target.bank = null;
  }
}
