// Stand-in for RxTools (not served by any registry here): only the members this app calls.
package com.vondear.rxtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar, 0 to 100. */
public class RxProgressBar extends ProgressBar {
    public RxProgressBar(Context context) {
        this(context, null);
    }

    public RxProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
