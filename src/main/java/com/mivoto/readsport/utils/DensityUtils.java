/*
 * Converts between dp and pixels using the display density, rounding to the nearest pixel, and
 * gives the screen width in pixels.
 */
package com.mivoto.readsport.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp and px. The forms without a context use the system display metrics.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 and then truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
