package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Stand-in for XXPermissions' interceptor in the older form this app implements (callback second):
 * XXPermissions hands every result to it, and by default it passes the result to the callback.
 */
public interface IPermissionInterceptor {

    default void grantedPermissions(Activity activity, OnPermissionCallback callback,
                                    List<String> permissions, boolean all) {
        if (callback != null) {
            callback.onGranted(permissions, all);
        }
    }

    default void deniedPermissions(Activity activity, OnPermissionCallback callback,
                                   List<String> permissions, boolean never) {
        if (callback != null) {
            callback.onDenied(permissions, never);
        }
    }
}
