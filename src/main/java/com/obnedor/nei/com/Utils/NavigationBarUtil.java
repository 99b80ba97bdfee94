package com.obnedor.nei.com.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

public class NavigationBarUtil {

    /**
     * True when the usable display is smaller than the real one, i.e. a soft navigation bar takes
     * room.
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /**
     * Keeps the content view's height at the bottom of the visible frame, so the navigation bar
     * does not cover it.
     */
    public static void initActivity(final View content) {
        if (content == null) return;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                if (r.bottom > 0 && r.bottom != usableHeight && content.getLayoutParams() != null) {
                    usableHeight = r.bottom;
                    content.getLayoutParams().height = usableHeight;
                    content.requestLayout();
                }
            }
        });
    }
}
