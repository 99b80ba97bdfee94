/*
 * Fills SchduleNotiActivity's view fields by looking up each id in a source view, and nulls them
 * all again on unbind. Utils.findRequiredViewAsType throws if a view is missing or has a different
 * type, so every id in the layout must exist and match its field's declared class. The message
 * description strings name the field in that error.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class SchduleNotiActivity_ViewBinding implements Unbinder {
  private SchduleNotiActivity target;

  @UiThread
  public SchduleNotiActivity_ViewBinding(SchduleNotiActivity target) {
    // The one-argument form searches the window's decor view, so lookups cover the activity's
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchduleNotiActivity_ViewBinding(SchduleNotiActivity target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.schFinish = Utils.findRequiredViewAsType(source, R.id.sch_finish, "field 'schFinish'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchduleNotiActivity target = this.target;
    // unbind is allowed only once: the first call clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared so the activity keeps no references to views after unbinding.
    target.arrowBack = null;
    target.title = null;
    target.schFinish = null;
    target.rel = null;
    target.top = null;
    target.layout = null;
    target.messageTitle = null;
    target.messageTime = null;
    target.messageContent = null;
  }
}
