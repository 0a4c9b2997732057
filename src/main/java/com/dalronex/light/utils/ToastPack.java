/*
 * Shows messages to the user. Short and long system toasts are posted to the main thread through
 * one shared handler, so they can be requested from any thread. The dimmed custom popup is built
 * with XToast on the calling thread from the toast_hint layout.
 */
package com.dalronex.light.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.hjq.xtoast.XToast;
import com.dalronex.light.R;

public class ToastPack {
    private static final String TAG = "tzz_ToastUtils";
    /**
     * Bound to the main looper. A post returns at once and the toast appears later, so the
     * surrounding catch covers only the post itself, not building or showing the toast.
     */
    private static final Handler M_HANDLER = new Handler(Looper.getMainLooper());


    public static void showSafeToast(final Context context, final String message) {
        LogUtils.v(TAG, "showSafeToast >>>>>" + message);
        try {
            M_HANDLER.post(() -> {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                if (Build.VERSION.SDK_INT < 30) {
                    //安卓11不支持Toast设置位置了
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            });

        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public static void showLongToast(final Activity context, final String message) {
        LogUtils.v(TAG, "showLongToast >>>>>" + message);
        try {
            M_HANDLER.post(() -> {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                if (Build.VERSION.SDK_INT < 30) {
                    //安卓11不支持Toast设置位置了
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            });

        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public static void showCustomToast(final Activity context, final String message) {
        LogUtils.v(TAG, "showCustomToast >>>>>" + message);
        if (context == null) return;
        // Returns silently for a null activity. Otherwise it shows a 2.5 second popup that ignores
        // outside touches, dims the background to 60%, and puts the message in the layout's
        // android.R.id.message view.
        new XToast<>(context).setOutsideTouchable(false)
                .setBackgroundDimAmount(0.6f)
                .setDuration(2500)
                .setView(R.layout.toast_hint)
                .setText(android.R.id.message, message)
                .show();
    }

}
