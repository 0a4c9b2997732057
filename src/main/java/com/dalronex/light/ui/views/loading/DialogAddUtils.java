/*
 * Keeps one loading dialog in static fields, with a fixed tip line and a count line that can be
 * updated. createLoadingDialog dismisses any earlier dialog, fills both text views, sizes the
 * window to full width and shows it. updateTip rewrites only the count line, and only while both
 * the dialog and the text view are held. closeDialog dismisses the dialog and clears both
 * references, so later updateTip calls do nothing.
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
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;

/**
 * 入网等待工具类
 */
public class DialogAddUtils {
    private static final String TAG = "tzz_DialogAddUtils";

    private static Dialog loadingDialog;
    /**
     * Holds the count view from the current dialog; it is cleared together with loadingDialog.
     */
    private static TextView tipTextView;


    /**
     * 得到自定义的progressDialog
     */
    public static void createLoadingDialog(Context context, String tip, String count) {

        LogUtils.v(TAG, "创建入网进度框！");
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // 首先得到整个View
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_add_loading, null);
            LinearLayout layout = v.findViewById(R.id.dialog_loading_view);
            TextView tvTip = v.findViewById(R.id.tv_add_tip);
            tvTip.setText(tip);
            // The count goes into tv_access_count, the view that updateTip later rewrites;
            // tv_add_tip keeps the fixed tip.
            tipTextView = v.findViewById(R.id.tv_access_count);
            tipTextView.setText(count);
            loadingDialog = new Dialog(context, R.style.LoadingDialogStyle);
            loadingDialog.setCancelable(true);// 可以用“返回键”取消
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 设置布局
            //调整dialog背景大小
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The LinearLayout constants hold the same values as the WindowManager ones, because
            // both inherit them from ViewGroup.LayoutParams.
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.PopWindowAnimStyle);
            // This replaces the earlier setCancelable(true) just before show, so the back key
            // cannot dismiss the dialog.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, "创建加载弹窗失败：" + e.getMessage());
        }
    }

    //更新进度
    public static void updateTip(String tip) {
        try {
            // The non-short-circuit & evaluates both checks; both are plain field reads, so the
            // result is the same as with &&.
            if (tipTextView != null & loadingDialog != null) {
                tipTextView.setText(tip);
            }
        } catch (Exception error) {
            LogUtils.e(TAG, "更新失败；" + error.getMessage());
        }
    }


    //关闭
    public static void closeDialog() {
        LogUtils.v(TAG, "关闭入网进度框！");
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
                // Clearing the view along with the dialog makes a later updateTip a no-op until
                // the next create.
                tipTextView = null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }


}
