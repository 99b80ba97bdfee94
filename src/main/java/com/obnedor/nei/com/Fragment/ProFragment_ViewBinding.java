/*
 * Binds the ten views that ProFragment marks with @BindView to its fields, and clears them again.
 * ButterKnife.bind returns an instance of this class, and ProFragment keeps it as its Unbinder.
 * The constructor looks up each view by id in the inflated root, and unbind nulls every field plus
 * the target, so it can only be used once.
 */
package com.obnedor.nei.com.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProFragment_ViewBinding implements Unbinder {
  private ProFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the expected type;
   * the quoted field name appears in that error message.
   */
  @UiThread
  public ProFragment_ViewBinding(ProFragment target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrowBack, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.proDengji = Utils.findRequiredViewAsType(source, R.id.pro_dengji, "field 'proDengji'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.rbFinish = Utils.findRequiredViewAsType(source, R.id.rb_finish, "field 'rbFinish'", RadioButton.class);
    target.rbUnfinish = Utils.findRequiredViewAsType(source, R.id.rb_unfinish, "field 'rbUnfinish'", RadioButton.class);
    target.proRg = Utils.findRequiredViewAsType(source, R.id.pro_rg, "field 'proRg'", RadioGroup.class);
    target.proRecycle = Utils.findRequiredViewAsType(source, R.id.pro_recycle, "field 'proRecycle'", RecyclerView.class);
    target.prosmart = Utils.findRequiredViewAsType(source, R.id.prosmart, "field 'prosmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProFragment target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.proDengji = null;
    target.rel = null;
    target.searchText = null;
    target.rbFinish = null;
    target.rbUnfinish = null;
    target.proRg = null;
    target.proRecycle = null;
    target.prosmart = null;
  }
}
