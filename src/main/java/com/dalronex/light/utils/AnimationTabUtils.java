/*
 * Gives two kinds of feedback: a 50 ms vibration and an endless left-right wobble of a view about
 * its centre.
 */
package com.dalronex.light.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Feedback effects: a short vibration on a tap and the endless wobble of an item in delete mode
 * (stopped by the caller with clearAnimation()).
 */
public class AnimationTabUtils {

    private static final long VIBRATE_TIME = 50;

    public static void startVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing vibrator service or one with no hardware means nothing happens, with no error.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26. Older devices take the plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_TIME, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_TIME);
        }
    }

    public static void shakeAnimation(View view) {
        // Swings between -3 and +3 degrees about the view's centre, 100 ms each way. REVERSE with
        // INFINITE keeps it going until clearAnimation.
        RotateAnimation rotate = new RotateAnimation(-3, 3,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(100);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.REVERSE);
        view.startAnimation(rotate);
    }
}
