/*
 * Binds RIChengFragment's view fields to the views in an inflated layout, and clears them again.
 * The constructor finds each view by its resource id and writes it straight into the fragment's
 * fields, so those fields must not be private. unbind may run once per binding: it nulls every
 * bound field so the fragment stops holding the views, and a second call throws.
 */
package com.obnedor.nei.com.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.necer.calendar.Miui9Calendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RIChengFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RIChengFragment target;

  @UiThread
  public RIChengFragment_ViewBinding(RIChengFragment target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from source or the view has the wrong type,
    // Utils fails with an exception that quotes the given field description.
    target.richengRecycle = Utils.findRequiredViewAsType(source, R.id.richengRecycle, "field 'richengRecycle'", RecyclerView.class);
    target.richengRecycles = Utils.findRequiredViewAsType(source, R.id.richengRecycles, "field 'richengRecycles'", RecyclerView.class);
    target.yearIcon = Utils.findRequiredViewAsType(source, R.id.year_icon, "field 'yearIcon'", ImageView.class);
    target.yearText = Utils.findRequiredViewAsType(source, R.id.year_text, "field 'yearText'", TextView.class);
    target.yearLayout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'yearLayout'", RelativeLayout.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.ncalendar = Utils.findRequiredViewAsType(source, R.id.ncalendar, "field 'ncalendar'", Miui9Calendar.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // This one is bound as a plain View, so no type check is made for it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rcSmart = Utils.findRequiredViewAsType(source, R.id.rc_smart, "field 'rcSmart'", SmartRefreshLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RIChengFragment target = this.target;
    // The check must come before clearing this.target. Once target is null, a second unbind
    // reaches this line and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.richengRecycle = null;
    target.richengRecycles = null;
    target.yearIcon = null;
    target.yearText = null;
    target.yearLayout = null;
    target.calendarLayout = null;
    target.ncalendar = null;
    target.layout = null;
    target.view = null;
    target.rcSmart = null;
    target.calendarView = null;
  }
}
