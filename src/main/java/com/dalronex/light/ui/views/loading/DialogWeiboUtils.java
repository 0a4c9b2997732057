/*
 * Keeps one loading dialog, built on an Activity, in static fields, with a tip that can be updated
 * and a cancel icon. createLoadingDialog dismisses any earlier dialog, inflates the layout, sets
 * the tip and sizes the window to full width. It wires the icon to close the dialog before calling
 * the caller's listener, then shows the dialog with back-key and outside-touch cancelling
 * disabled. updateTip changes the tip only while a dialog is held, and closeDialog clears both
 * references.
 */
package com.dalronex.light.ui.views.loading;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;

/**
 * 蓝牙等待工具类
 */
public class DialogWeiboUtils {
    private static final String TAG = "tzz_DialogWeiboUtils";

    private static Dialog loadingDialog;
    /**
     * Tip view of the current dialog; null whenever no dialog is held.
     */
    private static TextView tipTextView;


    public interface DialogCancelClickListener {

        /**
         * Called after the cancel icon has already closed the dialog.
         */
        void positiveClick();
    }

    /**
     * 得到自定义的progressDialog
     */
    public static void createLoadingDialog(Activity activity, String tip, DialogCancelClickListener cancelClickListener) {

        LogUtils.v(TAG, "创建蓝牙连接进度框！");
        try {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // 首先得到整个View
            View v = LayoutInflater.from(activity).inflate(R.layout.dialog_weibo_loading, null);
            LinearLayout layout = v.findViewById(R.id.dialog_loading_view);
            // Kept statically so updateTip can reach this dialog's tip view.
            tipTextView = v.findViewById(R.id.tv_connect_tip);
            tipTextView.setText(tip);
            loadingDialog = new Dialog(activity, R.style.LoadingDialogStyle);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
            //调整dialog背景大小
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.PopWindowAnimStyle);

            ImageView imageView = v.findViewById(R.id.iv_ble_cancel);
            imageView.setOnClickListener(view -> {
                // closeDialog runs first and clears the fields, so updateTip calls made by the
                // listener do nothing unless it creates a new dialog.
                closeDialog();
                cancelClickListener.positiveClick();
            });
            // Set just before show, so the back key cannot dismiss the dialog; only the icon or
            // closeDialog can.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            // Errors are logged at verbose level and swallowed, so the caller gets no signal that
            // creation failed.
            LogUtils.v(TAG, "创建弹窗失败！" + e.getMessage());
        }
    }

    //更新进度
    public static void updateTip(String tip) {
        try {
            // Both checks are evaluated; the text changes only for the dialog currently held.
            if (tipTextView != null & loadingDialog != null) {
                tipTextView.setText(tip);
            }
        } catch (Exception error) {
            LogUtils.e(TAG, "更新失败");
        }
    }


    //关闭
    public static void closeDialog() {
        LogUtils.v(TAG, "关闭蓝牙连接进度框！");
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
                // Clearing the view with the dialog makes a later updateTip a no-op until the next
                // create.
                tipTextView = null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }


}
