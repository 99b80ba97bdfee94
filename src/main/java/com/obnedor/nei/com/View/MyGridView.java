package com.obnedor.nei.com.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Measures all of its rows, so inside a scrolling parent it shows them all.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
