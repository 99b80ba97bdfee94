package com.obnedor.nei.com.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A step tab: the button drawable on the left of the text. The steps sit in separate cards, not
 * directly in the RadioGroup, so several of them can be checked at once.
 */
public class LeftRadioButton extends RadioButton {

    public LeftRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
