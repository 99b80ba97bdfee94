/*
 * Converts between dp and pixels, rounding to the nearest value by adding 0.5 before truncating.
 * For example, 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
 */
package com.obnedor.nei.com.Utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
