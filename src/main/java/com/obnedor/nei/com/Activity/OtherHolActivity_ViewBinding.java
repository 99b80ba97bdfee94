/*
 * Connects each view field of OtherHolActivity to its view in the layout and later disconnects
 * them. The constructors look up each id under a source view, cast the view to the field's type
 * and store it on the activity. unbind drops the stored activity and then sets every field back to
 * null. It must be constructed after the content view is set, and unbind may run only once.
 */
package com.obnedor.nei.com.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnedor.nei.com.R;
import com.obnedor.nei.com.View.StatusBarHeightView;

public class OtherHolActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind, which is how a second unbind is
     * detected.
     */
    private OtherHolActivity target;

    @UiThread
    public OtherHolActivity_ViewBinding(OtherHolActivity target) {
        // Uses the window's decor view as the root so lookups cover the whole content view set by
        // setContentView, which must already have happened.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherHolActivity_ViewBinding(OtherHolActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the message so a missing or wrongly typed view reports
        // which field failed; the order of lookups does not affect the result.
        target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.addPerson = Utils.findRequiredViewAsType(source, R.id.add_person, "field 'addPerson'", TextView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", StatusBarHeightView.class);
        target.processName = Utils.findRequiredViewAsType(source, R.id.processName, "field 'processName'", TextView.class);
        target.submitTime = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'submitTime'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
        target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
        target.holiday = Utils.findRequiredViewAsType(source, R.id.holiday, "field 'holiday'", TextView.class);
        // dashLine and line are stored as plain View, so no cast is applied to them.
        target.dashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.yijian = Utils.findRequiredViewAsType(source, R.id.yijian, "field 'yijian'", TextView.class);
        target.shenhe = Utils.findRequiredViewAsType(source, R.id.shenhe, "field 'shenhe'", TextView.class);
        target.shenheTime = Utils.findRequiredViewAsType(source, R.id.shenhe_time, "field 'shenheTime'", TextView.class);
        target.statusOne = Utils.findRequiredViewAsType(source, R.id.status_one, "field 'statusOne'", LinearLayout.class);
        target.editextYijian = Utils.findRequiredViewAsType(source, R.id.editext_yijian, "field 'editextYijian'", EditText.class);
        target.statusZero = Utils.findRequiredViewAsType(source, R.id.status_zero, "field 'statusZero'", LinearLayout.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
        target.disagree = Utils.findRequiredViewAsType(source, R.id.disagree, "field 'disagree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherHolActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared; the local copy keeps the
        // activity reachable for the assignments below.
        this.target = null;

        // Nulling every field releases the views held by the activity; after this, any access to
        // them through the activity sees null.
        target.arrowBack = null;
        target.title = null;
        target.addPerson = null;
        target.rel = null;
        target.top = null;
        target.processName = null;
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
        target.statusOne = null;
        target.editextYijian = null;
        target.statusZero = null;
        target.agree = null;
        target.disagree = null;
    }
}
