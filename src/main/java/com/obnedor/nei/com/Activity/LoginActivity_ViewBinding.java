/*
 * Butter Knife binder for LoginActivity. The constructor finds each of the sixteen annotated views
 * by id and assigns it straight to the matching field, and unbind clears them again.
 * findRequiredViewAsType throws when an id is missing from the searched hierarchy or the view has
 * a different type, and it names the field in the message, so the layout and the field types must
 * agree. ButterKnife.bind in LoginActivity creates this object after setContentView.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The single-argument form searches from the window's decor view, so the activity's content
    // view must already be set or no view will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The target's fields are package-private, so this class, in the same package, can assign them
    // directly without reflection.
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.addPlus = Utils.findRequiredViewAsType(source, R.id.add_plus, "field 'addPlus'", ImageView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ImageView.class);
    target.userEditext = Utils.findRequiredViewAsType(source, R.id.user_editext, "field 'userEditext'", EditText.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", LinearLayout.class);
    target.passwordEditext = Utils.findRequiredViewAsType(source, R.id.password_editext, "field 'passwordEditext'", EditText.class);
    target.passwordLayput = Utils.findRequiredViewAsType(source, R.id.password_layput, "field 'passwordLayput'", LinearLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    target.bottomeLayout = Utils.findRequiredViewAsType(source, R.id.bottome_layout, "field 'bottomeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer references its
    // views after unbinding. Any use of a field afterwards sees null.
    target.arrowBack = null;
    target.title = null;
    target.addPlus = null;
    target.rel = null;
    target.top = null;
    target.titleName = null;
    target.userEditext = null;
    target.userLayout = null;
    target.passwordEditext = null;
    target.passwordLayput = null;
    target.login = null;
    target.bottom = null;
    target.text = null;
    target.checkbox = null;
    target.agreement = null;
    target.bottomeLayout = null;
  }
}
