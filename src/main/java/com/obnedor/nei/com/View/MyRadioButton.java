package com.obnedor.nei.com.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A bottom tab of the home screen.
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
