/*
 * The clip path is rebuilt in every onDraw from type, roundRadius and the current size. The
 * setters only invalidate, so a change shows on the next draw. Any type other than TYPE_ROUND
 * draws the circle.
 */
package com.obnedor.nei.com.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Clips its image to a circle (type 0, the default) or to a rectangle with rounded corners of
 * roundRadius pixels (type 1).
 */
public class TypeImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * path and rect are reused on every draw, so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int type = TYPE_CIRCLE;
    /**
     * Starts at 0, so TYPE_ROUND without a radius gives square corners.
     */
    private int roundRadius;

    public TypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        if (type == TYPE_ROUND) {
            rect.set(0, 0, getWidth(), getHeight());
            path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        } else {
            // The radius is half the shorter side, so a 300x100 view shows a circle of radius 50
            // in its middle.
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // The clip applies only between save and restore, so it covers only this view's image.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
