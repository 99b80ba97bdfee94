/*
 * Connects SelectProActivity's seven view fields to the views with matching ids, and later
 * releases them. Each lookup is required: a missing id, or a view of the wrong type, raises an
 * error that names the field. The target is held until unbind, which clears every field and may
 * run only once.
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

public class SelectProActivity_ViewBinding implements Unbinder {
  private SelectProActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set when this
   * constructor runs.
   */
  @UiThread
  public SelectProActivity_ViewBinding(SelectProActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectProActivity_ViewBinding(SelectProActivity target, View source) {
    this.target = target;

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
    SelectProActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind fails with this
    // exception instead of running again.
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
