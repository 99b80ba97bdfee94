/*
 * Binds each view field of AddContactActivity by id when ButterKnife.bind(this) runs, and nulls
 * them again on unbind. The constructor fills the fields from a root view, and unbind clears them
 * along with the target; a second call throws.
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

public class AddContactActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which later calls detect.
   */
  private AddContactActivity target;

  @UiThread
  public AddContactActivity_ViewBinding(AddContactActivity target) {
    // The decor view is the root of the whole window, so every view inflated from add_contact can
    // be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different class; the quoted field
    // name appears in that error.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    // The five label views are bound as TextView, which is the type setTextHint needs to set its
    // styled text.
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
    AddContactActivity target = this.target;
    // Throws on a repeated call, so each binding is undone at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields bound in the constructor are nulled, releasing the activity's hold on its
    // views.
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
