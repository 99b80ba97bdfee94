/*
 * Connects MyHolidayActivity's view fields to the views with matching ids and releases them on
 * unbind. The one-argument constructor looks up views under the activity window's decor view, and
 * the two-argument one under any given root. Each required lookup throws if the id is absent and,
 * for the typed lookups, if the view is of another class, naming the field in the message. unbind
 * works once: it clears target first so a later call throws IllegalStateException, then nulls
 * every bound field so the activity holds no views.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class MyHolidayActivity_ViewBinding implements Unbinder {
    private MyHolidayActivity target;

    @UiThread
    public MyHolidayActivity_ViewBinding(MyHolidayActivity target) {
        // Binding from the decor view finds the content layout's ids only after setContentView,
        // which is why onCreate calls ButterKnife.bind right after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHolidayActivity_ViewBinding(MyHolidayActivity target, View source) {
        this.target = target;

        target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", TextView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
        target.submitTime = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'submitTime'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
        target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
        target.holiday = Utils.findRequiredViewAsType(source, R.id.holiday, "field 'holiday'", TextView.class);
        // dashLine and line are declared as plain View, so they are looked up without a type
        // check; every other field is checked against its declared class.
        target.dashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", TextView.class);
        target.shenhe = Utils.findRequiredViewAsType(source, R.id.shenhe, "field 'shenhe'", TextView.class);
        target.shenheTime = Utils.findRequiredViewAsType(source, R.id.shenhe_time, "field 'shenheTime'", TextView.class);
        target.processName = Utils.findRequiredViewAsType(source, R.id.processName, "field 'processName'", TextView.class);
        target.xing5 = Utils.findRequiredViewAsType(source, R.id.xing5, "field 'xing5'", TextView.class);
        target.chose = Utils.findRequiredViewAsType(source, R.id.chose, "field 'chose'", ImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        // Every @BindView field in the activity has one lookup here and one reset in unbind, so
        // the two lists must stay in step when fields are added or removed.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHolidayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null lets the view tree be collected even while the activity
        // object itself is still referenced.
        target.arrowBack = null;
        target.title = null;
        target.addPerson = null;
        target.rel = null;
        target.top = null;
        target.submitTime = null;
        target.startTime = null;
        target.endTime = null;
        target.type = null;
        target.reason = null;
        target.personName = null;
        target.holiday = null;
        target.dashLine = null;
        target.line = null;
        target.status = null;
        target.yijian = null;
        target.shenhe = null;
        target.shenheTime = null;
        target.processName = null;
        target.xing5 = null;
        target.chose = null;
        target.layout = null;
        target.recycle = null;
    }
}
