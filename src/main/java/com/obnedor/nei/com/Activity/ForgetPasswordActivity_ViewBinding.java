/*
 * Connects ForgetPasswordActivity's fourteen @BindView fields to views and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * resolves each id under the given root. The binder keeps the target until unbind nulls every
 * field and then refuses any second call. Plain View fields use findRequiredView; typed fields use
 * findRequiredViewAsType, which also checks the view's class.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the window's root, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.forgetArrow = Utils.findRequiredViewAsType(source, R.id.forget_arrow, "field 'forgetArrow'", ImageView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.jj = Utils.findRequiredViewAsType(source, R.id.jj, "field 'jj'", StatusBarHeightView.class);
    // A plain View field needs no class check, so only the id has to exist in the layout.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.forgetSmscode = Utils.findRequiredViewAsType(source, R.id.forget_smscode, "field 'forgetSmscode'", EditText.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.forgetNewpassword = Utils.findRequiredViewAsType(source, R.id.forget_newpassword, "field 'forgetNewpassword'", EditText.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.forgetConpassword = Utils.findRequiredViewAsType(source, R.id.forget_conpassword, "field 'forgetConpassword'", EditText.class);
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.textSmscode = Utils.findRequiredViewAsType(source, R.id.text_smscode, "field 'textSmscode'", TextView.class);
    target.forgetButton = Utils.findRequiredViewAsType(source, R.id.forget_button, "field 'forgetButton'", TextView.class);
    // The lookups run in sequence, so the first missing or wrongly typed view throws and leaves
    // the fields after it unassigned.
    target.forgetYuan = Utils.findRequiredViewAsType(source, R.id.forget_yuan, "field 'forgetYuan'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind fails at the check above
    // instead of touching the activity again.
    this.target = null;

    // Nulling every bound field drops the activity's references to the old layout's views.
    target.forgetArrow = null;
    target.rel = null;
    target.jj = null;
    target.view = null;
    target.forgetSmscode = null;
    target.layout = null;
    target.view2 = null;
    target.forgetNewpassword = null;
    target.view3 = null;
    target.forgetConpassword = null;
    target.view4 = null;
    target.textSmscode = null;
    target.forgetButton = null;
    target.forgetYuan = null;
  }
}
