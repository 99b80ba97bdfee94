/*
 * Binds SchduleDetailActivity's nine view fields by id and type when constructed, and clears them
 * again, once, on unbind.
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

public class SchduleDetailActivity_ViewBinding implements Unbinder {
  private SchduleDetailActivity target;

  /**
   * Searches the activity's decor view, so setContentView must already have run, as it does in
   * onCreate before ButterKnife.bind.
   */
  @UiThread
  public SchduleDetailActivity_ViewBinding(SchduleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchduleDetailActivity_ViewBinding(SchduleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view is not of the given class. messageTitle, messageTime and messageContent
    // are the views that ResponseMessage fills.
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

  /**
   * Nulls target first, so a repeated call throws, then clears all nine fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchduleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
