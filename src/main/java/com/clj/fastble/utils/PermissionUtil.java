/*
 * Checks and requests the runtime permissions that Bluetooth LE work needs, using the activity
 * held by the BleManager singleton. On API 31 (Build.VERSION_CODES.S) and above, BLUETOOTH_CONNECT
 * is the one permission tested; below that, ACCESS_FINE_LOCATION is. checkBlePermission asks the
 * user for the missing group through XXPermissions, while getBlePermission only reports the
 * current state without prompting. Both methods catch any exception raised while checking.
 */
package com.clj.fastble.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.clj.fastble.BleManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionUtil {
    private static final String TAG = "tzz_PermissionUtil";

    /**
     * The request is made only when the tested permission is missing. Its outcome goes only to the
     * callback below, so a caller learns the result by calling getBlePermission afterwards.
     */
    public static void checkBlePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(BleManager.getInstance().getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    // Scan, connect and both location permissions are requested together, although
                    // only BLUETOOTH_CONNECT was tested above.
                    XXPermissions.with(BleManager.getInstance().getActivity()).permission(Permission.BLUETOOTH_SCAN).permission(Permission.BLUETOOTH_CONNECT).permission(Permission.ACCESS_FINE_LOCATION).permission(Permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                        }
                    });
                }
            } else {
                if (ActivityCompat.checkSelfPermission(BleManager.getInstance().getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Below API 31 only the two location permissions are requested.
                    XXPermissions.with(BleManager.getInstance().getActivity()).permission(Permission.ACCESS_FINE_LOCATION).permission(Permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller gets no failure signal.
            Log.e(TAG, "checkBlePermission异常：" + e.getMessage());
        }

    }

    public static boolean getBlePermission() {
        // Starting at true means an exception during the check leaves the result true.
        boolean isGranted = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(BleManager.getInstance().getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                }
            } else {
                if (ActivityCompat.checkSelfPermission(BleManager.getInstance().getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                }
            }
        } catch (Exception e) {
        }
        return isGranted;
    }

}
