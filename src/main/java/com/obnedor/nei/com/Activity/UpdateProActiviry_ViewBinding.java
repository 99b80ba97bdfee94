/*
 * Binds UpdateProActiviry's twenty-five view fields to its layout and releases them on unbind().
 * The constructor resolves each field by resource id under a root view and casts it to the field's
 * type; a missing id or a different type makes construction fail. unbind() sets the target
 * reference and every bound field to null, and it may run only once.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.LeftRadioButton;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class UpdateProActiviry_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); null afterwards.
   */
  private UpdateProActiviry target;

  @UiThread
  public UpdateProActiviry_ViewBinding(UpdateProActiviry target) {
    // The decor view exists only after the activity has set its layout, so this constructor must
    // run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateProActiviry_ViewBinding(UpdateProActiviry target, View source) {
    // Stored first so that unbind() can reach the same activity later.
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrowBack, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    // Three repeated groups, each of a LeftRadioButton, a LinearLayout and a CardView
    // (view1/layoutone/card1 through view3/layouthree/card3), are bound next to the RadioGroup
    // rgp. Every one is required.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LeftRadioButton.class);
    target.layoutone = Utils.findRequiredViewAsType(source, R.id.layoutone, "field 'layoutone'", LinearLayout.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", CardView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LeftRadioButton.class);
    target.layouttwo = Utils.findRequiredViewAsType(source, R.id.layouttwo, "field 'layouttwo'", LinearLayout.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'card2'", CardView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", LeftRadioButton.class);
    target.layouthree = Utils.findRequiredViewAsType(source, R.id.layouthree, "field 'layouthree'", LinearLayout.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", CardView.class);
    target.rgp = Utils.findRequiredViewAsType(source, R.id.rgp, "field 'rgp'", RadioGroup.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
    // Bound as the support-library ViewPager, so the layout must use that class at this id or the
    // cast check fails.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The step controls (stepUp, stepDown, stepOne, stepUpTree, stepFinish) are plain TextViews.
    // Any click handling for them is not set up by this binding.
    target.stepUp = Utils.findRequiredViewAsType(source, R.id.step_up, "field 'stepUp'", TextView.class);
    target.stepDown = Utils.findRequiredViewAsType(source, R.id.step_down, "field 'stepDown'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.stepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'stepOne'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.stepUpTree = Utils.findRequiredViewAsType(source, R.id.step_up_tree, "field 'stepUpTree'", TextView.class);
    target.stepFinish = Utils.findRequiredViewAsType(source, R.id.step_finish, "field 'stepFinish'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    // layout and hole are both RelativeLayouts, and so are layout1 and rel; each is matched only
    // by its own id.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.hole = Utils.findRequiredViewAsType(source, R.id.hole, "field 'hole'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateProActiviry target = this.target;
    // A second unbind() call throws here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referring to the activity at once.
    this.target = null;

    // Nulling every bound field lets the view hierarchy be collected once the activity no longer
    // needs it.
    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.view1 = null;
    target.layoutone = null;
    target.card1 = null;
    target.view2 = null;
    target.layouttwo = null;
    target.card2 = null;
    target.view3 = null;
    target.layouthree = null;
    target.card3 = null;
    target.rgp = null;
    target.top = null;
    target.viewpager = null;
    target.stepUp = null;
    target.stepDown = null;
    target.layout2 = null;
    target.stepOne = null;
    target.layout1 = null;
    target.stepUpTree = null;
    target.stepFinish = null;
    target.layout3 = null;
    target.layout = null;
    target.hole = null;
  }
}
