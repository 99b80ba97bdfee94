/*
 * Binds DocumentActiviy's eight view fields from its layout and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must be set first. Each
 * lookup throws if an id is missing or the view has another type, for example if R.id.name is not
 * an EditText.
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

public class DocumentActiviy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private DocumentActiviy target;

  @UiThread
  public DocumentActiviy_ViewBinding(DocumentActiviy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentActiviy_ViewBinding(DocumentActiviy target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    // name must be an EditText, because the activity reads its text when saving.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbind has run, the activity's code sees null in these fields.
    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.top = null;
    target.name = null;
    target.sex = null;
    target.sexLayout = null;
    target.save = null;
  }
}
