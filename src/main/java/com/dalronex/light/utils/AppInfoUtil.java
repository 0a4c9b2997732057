package com.dalronex.light.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalronex.light.BuildConfig;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.shapp.SmartHomeApp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.UUID;

/**
 * App and device facts, and the presenter factory of the MVP base classes.
 */
public class AppInfoUtil {
    private static final String TAG = "tzz_AppInfoUtil";

    /**
     * Creates an instance of the i-th type argument of o's superclass, e.g. the presenter P of
     * "extends BaseMvpActivity&lt;P&gt;". Returns null when the superclass has no such argument
     * or the class cannot be instantiated with a no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Type type = o.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        if (i < 0 || i >= args.length || !(args[i] instanceof Class)) {
            return null;
        }
        try {
            return ((Class<T>) args[i]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtils.e(TAG, "getT异常：" + e);
            return null;
        }
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getAppVersionCode异常：" + e.getMessage());
            return 0;
        }
    }

    /**
     * The application label. SmartHomeApp asks for it before its instance is set; until a context
     * is known the application id stands in.
     */
    public static String getAppName() {
        Context context = SmartHomeApp.getInstance();
        if (context == null) {
            context = ActivityManager.getInstance().getContext();
        }
        if (context == null) {
            return BuildConfig.APPLICATION_ID;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    /**
     * ANDROID_ID, or a random UUID where the device has none. Callers store the result, so it
     * stays the same for this installation.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }

    /**
     * Tablets (large or extra-large screens) ask for coarse location instead of fine.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
