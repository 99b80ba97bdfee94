/*
 * Looks up each view of the fragment's layout by resource id inside the given root view and stores
 * it in the matching field of MyCenterFragMent, then clears those same fields again in unbind. The
 * constructor must run with the inflated root view before the fragment uses any of these fields.
 * Each lookup throws if its id is missing or the found view has another type, so the layout and
 * the field types must stay in step. unbind may run only once, and every field is null afterwards.
 */
package com.obnedor.nei.com.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.CircleImageView;

public class MyCenterFragMent_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  private MyCenterFragMent target;

  /**
   * Must run on the UI thread with a root view that contains every listed id. Each lookup passes a
   * description naming its field, so a missing or mistyped view reports which field failed.
   */
  @UiThread
  public MyCenterFragMent_ViewBinding(MyCenterFragMent target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.topBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'topBack'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.mycenterName = Utils.findRequiredViewAsType(source, R.id.mycenter_name, "field 'mycenterName'", TextView.class);
    target.mycenterAddress = Utils.findRequiredViewAsType(source, R.id.mycenter_address, "field 'mycenterAddress'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.mycenterPhone = Utils.findRequiredViewAsType(source, R.id.mycenter_phone, "field 'mycenterPhone'", TextView.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.ima1 = Utils.findRequiredViewAsType(source, R.id.ima1, "field 'ima1'", ImageView.class);
    target.helpText = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'helpText'", AppCompatTextView.class);
    target.ima2 = Utils.findRequiredViewAsType(source, R.id.ima2, "field 'ima2'", ImageView.class);
    target.mycenterQingjia = Utils.findRequiredViewAsType(source, R.id.mycenter_qingjia, "field 'mycenterQingjia'", AppCompatTextView.class);
    target.ima3 = Utils.findRequiredViewAsType(source, R.id.ima3, "field 'ima3'", ImageView.class);
    target.mycenterFankui = Utils.findRequiredViewAsType(source, R.id.mycenter_fankui, "field 'mycenterFankui'", AppCompatTextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", CircleImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.arr1 = Utils.findRequiredViewAsType(source, R.id.arr1, "field 'arr1'", ImageView.class);
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.help_layout, "field 'helpLayout'", RelativeLayout.class);
    target.arr2 = Utils.findRequiredViewAsType(source, R.id.arr2, "field 'arr2'", ImageView.class);
    target.arr3 = Utils.findRequiredViewAsType(source, R.id.arr3, "field 'arr3'", ImageView.class);
    // divide and divide1 are fetched as plain View with no type check, so any view class with
    // these ids is accepted.
    target.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
    target.kaoqinLayout = Utils.findRequiredViewAsType(source, R.id.kaoqin_layout, "field 'kaoqinLayout'", RelativeLayout.class);
    target.qingjiaLayout = Utils.findRequiredViewAsType(source, R.id.qingjia_layout, "field 'qingjiaLayout'", RelativeLayout.class);
    target.mycenterRibao = Utils.findRequiredViewAsType(source, R.id.mycenter_ribao, "field 'mycenterRibao'", AppCompatTextView.class);
    target.ribaoLayout = Utils.findRequiredViewAsType(source, R.id.ribao_layout, "field 'ribaoLayout'", RelativeLayout.class);
    target.divide1 = Utils.findRequiredView(source, R.id.divide1, "field 'divide1'");
    target.ima4 = Utils.findRequiredViewAsType(source, R.id.ima4, "field 'ima4'", ImageView.class);
    target.arr4 = Utils.findRequiredViewAsType(source, R.id.arr4, "field 'arr4'", ImageView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    target.pricyLayout = Utils.findRequiredViewAsType(source, R.id.pricy_layout, "field 'pricyLayout'", RelativeLayout.class);
  }

  /**
   * Reads the target into a local and nulls the stored reference before clearing, so a repeated
   * call throws IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCenterFragMent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is nulled here. A field added to one list must also be
    // added to the other, or it keeps a view alive after unbind.
    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.topBack = null;
    target.setting = null;
    target.mycenterName = null;
    target.mycenterAddress = null;
    target.addressLayout = null;
    target.mycenterPhone = null;
    target.phoneLayout = null;
    target.ima1 = null;
    target.helpText = null;
    target.ima2 = null;
    target.mycenterQingjia = null;
    target.ima3 = null;
    target.mycenterFankui = null;
    target.photo = null;
    target.layout = null;
    target.arr1 = null;
    target.helpLayout = null;
    target.arr2 = null;
    target.arr3 = null;
    target.divide = null;
    target.kaoqinLayout = null;
    target.qingjiaLayout = null;
    target.mycenterRibao = null;
    target.ribaoLayout = null;
    target.divide1 = null;
    target.ima4 = null;
    target.arr4 = null;
    target.userLayout = null;
    target.pricyLayout = null;
  }
}
