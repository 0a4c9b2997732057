/*
 * Holds one loading dialog: showProgressDialog creates it through DesignProgressDialog and keeps
 * the reference, and dismiss closes through DesignProgressDialog and clears it.
 */
package com.dalronex.light.utils;

import android.app.Dialog;
import android.content.Context;

import com.dalronex.light.ui.views.loading.DesignProgressDialog;

public class DialogHelper {

    private static final String TAG = "tzz_DialogHelper";
    public static Dialog dialog;

    /**
     * 显示进度框
     */
    public static void showProgressDialog(Context mContext) {
        LogUtils.v(TAG, "展示进度框！");
        // A second call replaces the stored reference without dismissing the first.
        dialog = DesignProgressDialog.createLoadingDialog(mContext);
    }

    /**
     * 隐藏进度框
     */
    public static void dismiss() {
        LogUtils.v(TAG, "隐藏进度框！");
        DesignProgressDialog.closeDialog();
        dialog = null;
    }
}
