/*
 * Keeps at most one full-width loading dialog in a static field. createLoadingDialog dismisses any
 * earlier dialog and inflates the loading layout. It hides the progress bar when the static hide
 * flag is set, then shows and returns the dialog with back-key and outside-touch cancelling
 * disabled. closeDialog dismisses the dialog, clears the field and resets hide. Set hide before
 * calling createLoadingDialog for it to take effect.
 */
package com.dalronex.light.ui.views.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;

public class DesignProgressDialog {
    private static final String TAG = "tzz_DesignProgressDialog";

    /**
     * Read only while a dialog is being created; closeDialog resets it to false only when a dialog
     * exists.
     */
    public static boolean hide = false;

    private static Dialog loadingDialog;

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context) {

        LogUtils.v(TAG, "创建入网进度框！");
        try {
            // Dismisses the earlier dialog first, so only one stays on screen and referenced.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // 首先得到整个View
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_main_loading, null);
            //按需隐藏进度条
            ProgressBar progressBar = v.findViewById(R.id.progressBar1);
            LinearLayout layout = v.findViewById(R.id.dialog_loading_view);
            if (hide) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            loadingDialog = new Dialog(context, R.style.ProgressDialogStyle);
            loadingDialog.setCancelable(false);// 不可以用“返回键”取消
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
            //调整dialog背景大小
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window spans the full width and wraps its content height, centred by the gravity
            // on the next lines.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.PopWindowAnimStyle);
            loadingDialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, "创建加载弹窗失败：" + e.getMessage());
        }
        // If creation throws, the error is only logged. The return is then null if the failure
        // came before the new Dialog was assigned, or an unshown dialog if it came after.
        return loadingDialog;
    }

    //关闭
    public static void closeDialog() {
        LogUtils.v(TAG, "关闭入网进度框！");
        try {
            if (loadingDialog != null) {
                // Reset here so the next dialog shows its progress bar unless a caller sets hide
                // again.
                hide = false;
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

}
