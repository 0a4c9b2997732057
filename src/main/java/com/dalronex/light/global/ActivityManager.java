package com.dalronex.light.global;

import android.app.Activity;
import android.content.Context;

import com.dalronex.light.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (pushed in onCreate, popped in onDestroy of the base activities) and
 * the current one. The current activity and context are held weakly; when the current activity
 * is popped, the last one still open becomes current.
 */
public class ActivityManager {
    private static final String TAG = "tzz_ActivityManager";
    private static final ActivityManager instance = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> curActivity = new WeakReference<>(null);
    private WeakReference<Context> context = new WeakReference<>(null);

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activities.remove(activity);
        Activity last = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (curActivity.get() == activity) {
            curActivity = new WeakReference<>(last);
        }
        if (context.get() == activity) {
            context = new WeakReference<>(last);
        }
    }

    public synchronized void setCurActivity(Activity activity) {
        curActivity = new WeakReference<>(activity);
    }

    /**
     * Never null; get() is null when no activity is open.
     */
    public synchronized WeakReference<Activity> getCurActivity() {
        return curActivity;
    }

    public synchronized void setContext(Context context) {
        this.context = new WeakReference<>(context);
    }

    public synchronized Context getContext() {
        return context.get();
    }

    /**
     * Finishes every open activity. Each one pops itself later in onDestroy.
     */
    public void finishAllActivity() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<>(activities);
            activities.clear();
        }
        LogUtils.v(TAG, "finishAllActivity:" + open.size());
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
