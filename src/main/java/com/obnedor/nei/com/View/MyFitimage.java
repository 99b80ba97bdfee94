package com.obnedor.nei.com.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Fills the width it is given; once a ratio is set, its height is width * ratio (1.77 fills a
 * 16:9 portrait screen).
 */
public class MyFitimage extends ImageView {

    private float ratio;

    public MyFitimage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
