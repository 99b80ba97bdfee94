/*
 * Connects SelectCompanyActivity's annotated view fields to its layout. The constructors look up
 * each required view by its id under a root view and assign it to the matching field, with the
 * lookup also checking the view's type. By default the root is the window's decor view. unbind
 * later clears the same fields and drops the target, so bindings can be cleared only once.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectCompanyActivity_ViewBinding implements Unbinder {
  private SelectCompanyActivity target;

  @UiThread
  public SelectCompanyActivity_ViewBinding(SelectCompanyActivity target) {
    // Uses the decor view as the search root, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCompanyActivity_ViewBinding(SelectCompanyActivity target, View source) {
    this.target = target;

    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.pulic_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    target.proRecycle = Utils.findRequiredViewAsType(source, R.id.pro_recycle, "field 'proRecycle'", RecyclerView.class);
    target.prosmart = Utils.findRequiredViewAsType(source, R.id.prosmart, "field 'prosmart'", SmartRefreshLayout.class);
    target.proDengji = Utils.findRequiredViewAsType(source, R.id.pro_dengji, "field 'proDengji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCompanyActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.rel = null;
    target.searchText = null;
    target.proRecycle = null;
    target.prosmart = null;
    target.proDengji = null;
  }
}
