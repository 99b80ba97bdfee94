/*
 * Binds eleven views of TestActivity, spanning two calendar libraries, a refresh layout and two
 * RecyclerViews, and clears them on unbind. Each lookup is required and cast to the field's
 * declared class. A missing or mistyped id throws when the activity binds. After unbind the target
 * is dropped, and a second unbind throws IllegalStateException.
 */
package com.obnedor.nei.com.Activity;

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

public class TestActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null marks that the bindings were already cleared.
     */
    private TestActivity target;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        // Searches the window's decor view, so the activity must have called setContentView before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        target.yearText = Utils.findRequiredViewAsType(source, R.id.year_text, "field 'yearText'", TextView.class);
        target.yearIcon = Utils.findRequiredViewAsType(source, R.id.year_icon, "field 'yearIcon'", ImageView.class);
        target.yearLayout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'yearLayout'", RelativeLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        // The field is a plain View, so findRequiredView is used without a type check; any view
        // with this id is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        // richengRecycles and richengRecycle differ by one letter and use separate ids; swapping
        // either the id or the field would bind the wrong list without any error because both are
        // RecyclerViews.
        target.richengRecycles = Utils.findRequiredViewAsType(source, R.id.richengRecycles, "field 'richengRecycles'", RecyclerView.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
        target.richengRecycle = Utils.findRequiredViewAsType(source, R.id.richengRecycle, "field 'richengRecycle'", RecyclerView.class);
        // rcSmart is bound from rc_smart; the description string uses the Java field name so
        // failures point to the field.
        target.rcSmart = Utils.findRequiredViewAsType(source, R.id.rc_smart, "field 'rcSmart'", SmartRefreshLayout.class);
        // Miui9Calendar comes from a different calendar library than calendarView and
        // calendarLayout; each must match the class actually declared in the layout or the cast
        // check fails.
        target.ncalendar = Utils.findRequiredViewAsType(source, R.id.ncalendar, "field 'ncalendar'", Miui9Calendar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestActivity target = this.target;
        // A repeated unbind is rejected here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yearText = null;
        target.yearIcon = null;
        target.yearLayout = null;
        target.layout = null;
        target.view = null;
        target.calendarView = null;
        target.richengRecycles = null;
        target.calendarLayout = null;
        target.richengRecycle = null;
        target.rcSmart = null;
        // All eleven fields are nulled so the activity holds no view references after unbind;
        // adding a bound field requires a matching line here.
        target.ncalendar = null;
    }
}
