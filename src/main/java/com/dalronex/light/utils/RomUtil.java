/*
 * Tells whether the phone's system sets a given system property, read through the platform's
 * hidden SystemProperties class.
 */
package com.dalronex.light.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Phone system (ROM) checks.
 */
public class RomUtil {
    private static final String TAG = "tzz_RomUtil";

    /**
     * MIUI sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    private static String getProp(String name) {
        try {
            // The class is not in the public SDK, so it is reached by reflection. Any failure is
            // logged and returned as an empty string, which isMiui reads as the property being
            // absent.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            LogUtils.e(TAG, "读取系统属性异常：" + e.getMessage());
            return "";
        }
    }
}
