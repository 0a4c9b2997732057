/*
 * Answers location and permission questions for an Activity: whether the location switch is on,
 * whether the device-appropriate location permission can be used, and whether the app's package
 * declares a permission. isPermissionGranted builds on checkGpsIsOpen. When location is off, it
 * shows a dialog leading to the system location settings. AppInfoUtil.isPad tells tablets from
 * phones, and that decides both the provider rule and which location permission counts.
 */
package com.dalronex.light.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;

import java.util.Arrays;

public class PermissionCheckUtil {

    private static final String TAG = "tzz_PermissionCheckUtil";

    /**
     * Returns false when no LocationManager is available. Otherwise it reads both providers and
     * applies the device rule below, so a phone with only network location on gets false.
     */
    public static boolean checkGpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        LogUtils.v(TAG, "gps开关状态：" + gps);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Tablets accept either the GPS or the network provider
        if (AppInfoUtil.isPad(context)) {
            LogUtils.v(TAG, "是平板设备" + (gps || network));
            return gps || network;
        } else {
            LogUtils.v(TAG, "是手机设备：" + gps);
            return gps;
        }
    }

    /**
     * Only the location permission matching the device type (coarse on tablets, fine on phones)
     * can yield true, and only while location is switched on. Any other permission string returns
     * false at once. When location is off, the dialog is posted to the UI thread, and its confirm
     * action starts the location settings screen for a result with request code 17.
     */
    public static boolean isPermissionGranted(Activity activity, String permission){
        String title = AppInfoUtil.isPad(activity) ? Manifest.permission.ACCESS_COARSE_LOCATION : Manifest.permission.ACCESS_FINE_LOCATION;
        if (title.equals(permission)){
            if (!PermissionCheckUtil.checkGpsIsOpen(activity)){
                activity.runOnUiThread(()->new DeviceDeleteEnforceDialog(activity,activity)
                        .show(activity.getString(R.string.notifyTitle),
                                activity.getString(R.string.gpsNotifyMsg),
                                activity.getString(R.string.cancel),
                                activity.getString(R.string.home_setting),
                                (view, id) -> activity.startActivityForResult(
                                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                        ,17)));
                return false;
            }else return true;
        }
        return false;
    }

    /**
     * Reports whether the permission appears among the package's requested permissions as read
     * from the manifest, not whether the user has granted it at runtime.
     */
    public static boolean getCheckPermission(Activity activity, String permission) {
        try {
            PackageInfo packageInfo = null;
            // From API 33 the flag must be wrapped in PackageInfoFlags; older levels take the
            // plain int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = activity.getPackageManager().getPackageInfo(
                        activity.getPackageName(),
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
            } else
                packageInfo = activity.getPackageManager().getPackageInfo(
                        activity.getPackageName(),
                        PackageManager.GET_PERMISSIONS);

            if (packageInfo != null) {
                String[] permissions = packageInfo.requestedPermissions;
                boolean isGranted = Arrays.asList(permissions).contains(permission);
                LogUtils.v(TAG, "检查权限：" + permission + "  结果：" + isGranted);
                return isGranted;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.v(TAG, "getCheckPermission  异常信息>>> " + e.getMessage());
        }
        return false;
    }

}
