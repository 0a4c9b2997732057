package scut.carson_ho.dropedittext;

import android.content.Context;

/**
 * Replacement for Carson_Ho DropEditText's ScreenUtil: screen size helpers.
 */
public class ScreenUtil {

    /** Height of the display in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
