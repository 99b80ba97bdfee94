/*
 * Looks up each view of KnowFilesActivity by id and assigns it to the matching field, then sets
 * the fields to null on unbind.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KnowFilesActivity_ViewBinding implements Unbinder {
  private KnowFilesActivity target;

  @UiThread
  public KnowFilesActivity_ViewBinding(KnowFilesActivity target) {
    // Without an explicit source view, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowFilesActivity_ViewBinding(KnowFilesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.proDengji = Utils.findRequiredViewAsType(source, R.id.pro_dengji, "field 'proDengji'", Button.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    target.proRecycle = Utils.findRequiredViewAsType(source, R.id.pro_recycle, "field 'proRecycle'", RecyclerView.class);
    target.prosmart = Utils.findRequiredViewAsType(source, R.id.prosmart, "field 'prosmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowFilesActivity target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowBack = null;
    target.title = null;
    target.proDengji = null;
    target.rel = null;
    target.searchText = null;
    target.proRecycle = null;
    target.prosmart = null;
  }
}
