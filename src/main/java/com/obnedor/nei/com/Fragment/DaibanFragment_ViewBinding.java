/*
 * Binder that looks up the fragment's RecyclerView and SmartRefreshLayout by id in the inflated
 * view and assigns them to its fields. unbind sets those fields to null and throws if it is called
 * a second time.
 */
package com.obnedor.nei.com.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DaibanFragment_ViewBinding implements Unbinder {
  private DaibanFragment target;

  @UiThread
  public DaibanFragment_ViewBinding(DaibanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in its message.
    target.dbRecycle = Utils.findRequiredViewAsType(source, R.id.db_recycle, "field 'dbRecycle'", RecyclerView.class);
    target.dbSmart = Utils.findRequiredViewAsType(source, R.id.db_smart, "field 'dbSmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaibanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dbRecycle = null;
    target.dbSmart = null;
  }
}
