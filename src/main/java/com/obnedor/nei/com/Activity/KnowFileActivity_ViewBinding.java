/*
 * Binds KnowFileActivity's seven view fields to their views: the constructor looks each id up in a
 * root view and casts it, and unbind() sets each field to null. The two-argument constructor uses
 * a given root, and the one-argument form uses the activity's window. unbind() works only once,
 * and a second call throws.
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

public class KnowFileActivity_ViewBinding implements Unbinder {
  private KnowFileActivity target;

  @UiThread
  public KnowFileActivity_ViewBinding(KnowFileActivity target) {
    // The decor view is used as the root so that any view in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowFileActivity_ViewBinding(KnowFileActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw, with the quoted
    // field description in the message.
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.proDengji = Utils.findRequiredViewAsType(source, R.id.pro_dengji, "field 'proDengji'", Button.class);
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    target.proRecycle = Utils.findRequiredViewAsType(source, R.id.pro_recycle, "field 'proRecycle'", RecyclerView.class);
    // The refresh container must be a SmartRefreshLayout in the layout, or the cast fails here.
    target.prosmart = Utils.findRequiredViewAsType(source, R.id.prosmart, "field 'prosmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowFileActivity target = this.target;
    // A null target means unbind() has already run, so the call throws instead of clearing the
    // fields twice.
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
