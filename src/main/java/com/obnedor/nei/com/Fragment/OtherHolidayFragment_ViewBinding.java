/*
 * Binds and clears OtherHolidayFragment's two annotated views: the constructor looks them up in
 * the inflated layout and casts them, and unbind nulls them once the view is gone.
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

public class OtherHolidayFragment_ViewBinding implements Unbinder {
  private OtherHolidayFragment target;

  @UiThread
  public OtherHolidayFragment_ViewBinding(OtherHolidayFragment target, View source) {
    this.target = target;

    target.myholRecycle = Utils.findRequiredViewAsType(source, R.id.myhol_recycle, "field 'myholRecycle'", RecyclerView.class);
    target.mySmart = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'mySmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherHolidayFragment target = this.target;
    // A second unbind fails, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myholRecycle = null;
    target.mySmart = null;
  }
}
