/*
 * Plugs into XXPermissions as its interceptor and decides what happens after a request resolves.
 * Grants go straight to the caller's callback. A permanent denial first opens a dialog whose text,
 * built by getPermissionHint, names the denied permission groups and whose confirm button leads to
 * the app's permission settings; the callback is then told the denial is permanent. A lone
 * background-location denial gets a toast instead of a callback, and other denials are forwarded
 * as non-permanent.
 */
package com.dalronex.light.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionInterceptor implements IPermissionInterceptor {
    /**
     * A null callback means nobody is listening, so the grant is dropped silently; the all flag is
     * passed on unchanged.
     */
    @Override
    public void grantedPermissions(Activity activity, OnPermissionCallback callback,
                                   List<String> permissions, boolean all) {
        if (callback == null) {
            return;
        }
        callback.onGranted(permissions, all);
    }

    @Override
    public void deniedPermissions(Activity activity, OnPermissionCallback callback,
                                  List<String> permissions, boolean never) {
        // For permanent denials the dialog is shown even when callback is null, so the user still
        // gets a way to the settings page.
        if (never) {
            showPermissionDialog(activity, permissions);
            if (callback == null) {
                return;
            }
            callback.onDenied(permissions, true);
            return;
        }
        // Applies only when background location is the sole denied item and the denial is not
        // permanent. The user sees a toast and the callback is not called, so the caller gets
        // neither onGranted nor onDenied for that request.
        if (permissions.size() == 1 && TextUtils.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, permissions.get(0))) {
            ToastUtils.show(R.string.common_permission_fail_4);
            return;
        }
        if (callback == null) {
            return;
        }
        callback.onDenied(permissions, false);
    }


    /**
     * The confirm action dismisses the dialog before opening the settings page. It passes the same
     * permission list so XXPermissions can choose the matching page.
     */
    private void showPermissionDialog(Activity activity, List<String> permissions) {
        DeviceDeleteEnforceDialog dialog = new DeviceDeleteEnforceDialog(activity, activity);
        dialog.show(activity.getString(R.string.common_permission_alert),
                getPermissionHint(activity, permissions),
                activity.getString(R.string.cancel),
                activity.getString(R.string.common_permission_goto),
                (view, id) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                });
    }

    /**
     * Maps permission strings to display names, one per group. It keeps first-appearance order and
     * skips duplicates by checking nameList before each add. For example [CAMERA, RECORD_AUDIO,
     * CAMERA] gives the camera name, then the microphone name. Strings not matched by any case are
     * ignored.
     */
    private String getPermissionHint(Context context, List<String> permissions) {
        // Null or empty input falls back to the generic failure text, the same text returned when
        // nothing in the list is recognised.
        if (permissions == null || permissions.isEmpty()) {
            return context.getString(R.string.common_permission_fail_2);
        }
        List<String> nameList = new ArrayList<>();
        for (String permission : permissions) {
            switch (permission) {
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    if (!nameList.contains(context.getString(R.string.common_permission_storage))){
                        nameList.add(context.getString(R.string.common_permission_storage));
                    }
                    break;

                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION":
                    String permissionName;
                    // The label depends on the whole list, not the current item. If fine or coarse
                    // location is also present, the plain location name is used, so fine plus
                    // background shows a single location entry; background alone shows the
                    // background name.
                    if (permissions.contains("android.permission.ACCESS_FINE_LOCATION") ||
                            permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        permissionName = context.getString(R.string.common_permission_location);
                    } else {
                        permissionName = context.getString(R.string.common_permission_location_background);
                    }
                    if (!nameList.contains(permissionName)) {
                        nameList.add(permissionName);
                    }
                    break;

                case "android.permission.READ_PHONE_STATE":
                case "android.permission.CALL_PHONE":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.ANSWER_PHONE_CALLS":
                    if (!nameList.contains(context.getString(R.string.common_permission_phone))) {
                        nameList.add(context.getString(R.string.common_permission_phone));
                    }
                    break;

                case "android.permission.CAMERA":
                    if (!nameList.contains(context.getString(R.string.common_permission_camera))) {
                        nameList.add(context.getString(R.string.common_permission_camera));
                    }
                    break;

                case "android.permission.GET_ACCOUNTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                    if (!nameList.contains(context.getString(R.string.common_permission_contacts))) {
                        nameList.add(context.getString(R.string.common_permission_contacts));
                    }
                    break;

                case "android.permission.RECORD_AUDIO":
                    if (!nameList.contains(context.getString(R.string.common_permission_microphone))) {
                        nameList.add(context.getString(R.string.common_permission_microphone));
                    }
                    break;

                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.SEND_SMS":
                    if (!nameList.contains(context.getString(R.string.common_permission_sms))) {
                        nameList.add(context.getString(R.string.common_permission_sms));
                    }
                    break;

                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    if (!nameList.contains(context.getString(R.string.common_permission_install))) {
                        nameList.add(context.getString(R.string.common_permission_install));
                    }
                    break;

                case "android.permission.POST_NOTIFICATIONS":
                    // The notification permission is named only on API 33 and above; on older
                    // levels this case adds nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!nameList.contains(context.getString(R.string.common_permission_notification))) {
                            nameList.add(context.getString(R.string.common_permission_notification));
                        }
                    }
                    break;

                // Body sensors has no statements of its own and falls through, so it shares the
                // label used for the call-log permissions.
                case "android.permission.BODY_SENSORS":

                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                    if (!nameList.contains(context.getString(R.string.common_permission_sensors))) {
                        nameList.add(context.getString(R.string.common_permission_sensors));
                    }
                    break;

                case "android.permission.WRITE_CALENDAR":
                case "android.permission.READ_CALENDAR":
                    if (!nameList.contains(context.getString(R.string.common_permission_calendar))) {
                        nameList.add(context.getString(R.string.common_permission_calendar));
                    }
                    break;

                case "android.permission.ACTIVITY_RECOGNITION":
                    if (!nameList.contains(context.getString(R.string.common_permission_activity_recognition))) {
                        nameList.add(context.getString(R.string.common_permission_activity_recognition));
                    }
                    break;

                case "android.permission.BLUETOOTH_SCAN":
                case "android.permission.BLUETOOTH_CONNECT":
                case "android.permission.BLUETOOTH_ADVERTISE":
                    // Bluetooth permissions are named only on API 31 and above; below that this
                    // case adds nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (!nameList.contains(context.getString(R.string.common_permission_bluetooth))) {
                            nameList.add(context.getString(R.string.common_permission_bluetooth));
                        }
                    }
                    break;

                // This case and POST_NOTIFICATIONS share one label, so both together still produce
                // a single entry.
                case "android.permission.NOTIFICATION_SERVICE":
                    if (!nameList.contains(context.getString(R.string.common_permission_notification))) {
                        nameList.add(context.getString(R.string.common_permission_notification));
                    }
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    if (!nameList.contains(context.getString(R.string.common_permission_window))) {
                        nameList.add(context.getString(R.string.common_permission_window));
                    }

                    break;
                case "android.permission.WRITE_SETTINGS":
                    if (!nameList.contains(context.getString(R.string.common_permission_setting))) {
                        nameList.add(context.getString(R.string.common_permission_setting));
                    }
                    break;

                default:
                    break;
            }
        }

        // Reached when every permission hit the default case or a version-gated case that added
        // nothing.
        if (nameList.isEmpty()) {
            return context.getString(R.string.common_permission_fail_2);
        }

        // Names are joined with the list separator character, with none before the first. A
        // trailing space is appended before the text is formatted into the fail_3 template.
        StringBuilder permissionNames = new StringBuilder();
        for (String name : nameList) {
            if (permissionNames.length() == 0) {
                permissionNames.append(name);
            } else {
                permissionNames.append("、").append(name);
            }
        }
        permissionNames.append(" ");

        return context.getString(R.string.common_permission_fail_3, permissionNames.toString());
    }
}
