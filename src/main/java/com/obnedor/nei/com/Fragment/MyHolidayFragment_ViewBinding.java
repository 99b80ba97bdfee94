/*
 * Finds MyHolidayFragment's RecyclerView and SmartRefreshLayout by id in the inflated root and
 * stores them in its fields, then nulls them in unbind. The stored target is cleared on the first
 * unbind, so a second call throws IllegalStateException.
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

public class MyHolidayFragment_ViewBinding implements Unbinder {
  private MyHolidayFragment target;

  /**
   * Must run before onCreateView uses myholRecycle or mySmart.
   */
  @UiThread
  public MyHolidayFragment_ViewBinding(MyHolidayFragment target, View source) {
    this.target = target;

    target.myholRecycle = Utils.findRequiredViewAsType(source, R.id.myhol_recycle, "field 'myholRecycle'", RecyclerView.class);
    target.mySmart = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'mySmart'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHolidayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myholRecycle = null;
    target.mySmart = null;
  }
}
