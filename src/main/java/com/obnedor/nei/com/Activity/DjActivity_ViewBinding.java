/*
 * Copies the views of DjActivity's layout into the activity's fields, and clears them again later.
 * A binding built from the activity alone searches the window's decor view, so it only works once
 * the layout has been set. Every lookup is required: Utils.findRequiredViewAsType throws when an
 * id is absent or the view has another type, so one mismatch fails the whole constructor. unbind
 * nulls the fields and may run only once for each binding.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.LeftRadioButton;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class DjActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private DjActivity target;

  @UiThread
  public DjActivity_ViewBinding(DjActivity target) {
    // The decor view is the root of the whole window, so any view in the inflated content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DjActivity_ViewBinding(DjActivity target, View source) {
    // Kept so that unbind can later reach the same activity, since the constructor itself only
    // writes into its fields.
    this.target = target;

    // The string names the field in the exception text if R.id.arrow_back is missing or is not an
    // ImageView.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    // view1, view2 and view3 must be LeftRadioButton instances in the layout; any other view type
    // under these ids fails the type check.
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
    // Together with the hole lookup below, this requires the layout to contain a ViewPager and a
    // ScrollView under these ids.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.stepUp = Utils.findRequiredViewAsType(source, R.id.step_up, "field 'stepUp'", TextView.class);
    target.stepDown = Utils.findRequiredViewAsType(source, R.id.step_down, "field 'stepDown'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.stepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'stepOne'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.stepUpTree = Utils.findRequiredViewAsType(source, R.id.step_up_tree, "field 'stepUpTree'", TextView.class);
    target.stepFinish = Utils.findRequiredViewAsType(source, R.id.step_finish, "field 'stepFinish'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.hole = Utils.findRequiredViewAsType(source, R.id.hole, "field 'hole'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DjActivity target = this.target;
    // A second call to unbind finds target null and throws, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later call hits the guard above.
    this.target = null;

    // Nulling each field drops the activity's references to the views. Activity code that runs
    // after unbind and reads these fields will see null.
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
