/*
 * Counts activities that are started and not yet stopped, through application-wide lifecycle
 * callbacks. onFront fires when the count goes from 0 to 1 and onBack when it returns to 0.
 * register must run before any activity starts for the count to match. An activity already started
 * then would later drive the count below zero without onBack.
 */
package com.dalronex.light.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports when the app comes to the front (first activity started) and goes to the back (last
 * started activity stopped).
 */
public class AppFrontBackHelper {

    private OnAppStatusListener mOnAppStatusListener;
    /**
     * Moving between screens does not reach zero, because the new activity starts before the old
     * one stops: the count goes 1, 2, 1.
     */
    private int activityStartCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        // One listener only; a later register replaces it.
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        // The listener and the count are left as they are.
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // Only the 0 to 1 step reports front, so further activities started while visible add
            // to the count silently.
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // A stop that leaves other started activities only lowers the count.
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
