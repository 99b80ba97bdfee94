/*
 * Wires UpdatePerActiviry's @BindView fields to the views in its layout, and clears them again on
 * unbind(). Each lookup goes by resource id under a root view and casts to the field's type; a
 * missing or wrongly typed view makes construction fail. The target is kept only until the single
 * allowed unbind() call.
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
import com.obnedor.nei.com.View.StatusBarHeightView;

public class UpdatePerActiviry_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind() runs; that null value is what rejects a second call.
   */
  private UpdatePerActiviry target;

  @UiThread
  public UpdatePerActiviry_ViewBinding(UpdatePerActiviry target) {
    // The decor view is only useful as a root after setContentView, which is why the activity
    // binds right after inflating its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePerActiviry_ViewBinding(UpdatePerActiviry target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent or the view has
    // another type, so the activity can rely on every field being set.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrowBack, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextView.class);
    target.zhiwuLayout = Utils.findRequiredViewAsType(source, R.id.zhiwu_layout, "field 'zhiwuLayout'", TextView.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextView.class);
    target.beizhuLayout = Utils.findRequiredViewAsType(source, R.id.beizhu_layout, "field 'beizhuLayout'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.zhiwu = Utils.findRequiredViewAsType(source, R.id.zhiwu, "field 'zhiwu'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePerActiviry target = this.target;
    // Calling unbind() twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fifteen view references so the activity's views are no longer reachable through
    // its fields.
    target.arrowBack = null;
    target.title = null;
    target.addPerson = null;
    target.rel = null;
    target.top = null;
    target.nameLayout = null;
    target.phoneLayout = null;
    target.zhiwuLayout = null;
    target.emailLayout = null;
    target.beizhuLayout = null;
    target.name = null;
    target.phone = null;
    target.zhiwu = null;
    target.email = null;
    target.remark = null;
  }
}
