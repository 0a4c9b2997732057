/*
 * Static helpers that show toasts and dialogs about gateway, connection, power and permission
 * states. They also answer two questions from Global: whether the current area grants an
 * authority, and whether the group's gateway is running.
 */
package com.dalronex.light.utils;

import android.app.Activity;
import android.content.Context;

import com.dalronex.light.R;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.views.dialog.DeviceOutTipDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;

public class CommonShow {
    private static final String TAG = "tzz_CommonShow";

    /**
     * 网关设备状态异常提示
     */
    public static void showGatewayTip(Activity context) {
        // Any dialog held by DialogHelper is dismissed before the toast is shown.
        if (DialogHelper.dialog != null) {
            DialogHelper.dismiss();
        }
        // A group whose state is non-zero but whose online value is 0 gets the gateway-offline
        // text. Every other case gets the generic disconnect text.
        if (Global.currentGroup.getGroupState() != 0 && Global.currentGroup.getGroupIsOnline() == 0) {
            ToastPack.showCustomToast(context, context.getString(R.string.dialog_common_1));
        } else {
            ToastPack.showCustomToast(context, context.getString(R.string.toast_disconnect));
        }
    }


    public static void showBleDisconnect(Activity context) {
        ToastPack.showCustomToast(context, context.getString(R.string.toast_disconnect));
    }


    public static void showNoGatewayTip(Context context) {
        DeviceOutTipDialog dialog = new DeviceOutTipDialog(context, null);
        // The click callback is empty, so the dialog only informs.
        dialog.show(context.getResources().getString(R.string.dialog_common_3), context.getResources().getString(R.string.dialog_common_4), (view, bundle) -> {

        });
    }

    /**
     * 低电量提示
     */
    public static void showLowPowerTip(Activity context, String cycle) {
        // The cycle string is shown as given, with no resource lookup.
        ToastPack.showCustomToast(context, cycle);
    }

    public static void showLowVoltageTip(Activity context) {
        ToastPack.showCustomToast(context, context.getResources().getString(R.string.dialog_common_6));
    }

    public static void showNoAuthorityTip(Context context) {
        ManagerTipDialog managerTipDialog = new ManagerTipDialog(context, null);
        managerTipDialog.show(context.getResources().getString(R.string.dialog_no_authority));
    }

    /**
     * 检查区域权限
     */
    public static boolean hasGroupPermission(String authority) {
        // Unshared areas (isShare 0) allow every authority. Shared areas require the role value to
        // contain the authority. Any exception denies.
        try {
            if (Global.currentArea.getIsShare() == 0) {
                return true;
            } else {
                return Global.currentArea.getAreRole().contains(authority);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "校验权限异常信息：" + e.getMessage());
        }
        return false;
    }

    /**
     * 网关是否运行
     */

    public static boolean runGateway() {
        boolean flag;
        try {
            // Running means a non-zero state and an online value of exactly 1. Any exception
            // counts as not running.
            flag = Global.currentGroup.getGroupState() != 0 && Global.currentGroup.getGroupIsOnline() == 1;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

}
