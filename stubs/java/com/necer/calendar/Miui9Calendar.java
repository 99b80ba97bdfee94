// Stand-in for NCalendar (joda-time API; not served by any registry here): only the members this app calls.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

public class Miui9Calendar extends BaseCalendar {
    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
