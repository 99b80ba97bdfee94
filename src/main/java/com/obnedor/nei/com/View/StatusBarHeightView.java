package com.obnedor.nei.com.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * As tall as the status bar, as wide as its parent allows. Placed first in a layout that is drawn
 * under the translucent status bar.
 */
public class StatusBarHeightView extends View {

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
