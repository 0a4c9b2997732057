/*
 * Reads pixel sizes and density from the context's display metrics; dip2px rounds to the nearest
 * pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.dalronex.light.utils;

import android.content.Context;

/**
 * Screen size in pixels and dp conversion.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
