/*
 * Keeps one non-cancellable loading dialog in static fields, with a single tip line that can be
 * updated. createLoadingDialog dismisses any earlier dialog, sets the tip, sizes the window to
 * full width and shows it. One updateTip overload only changes an existing dialog. The other
 * overload also creates the dialog when none is held, so a stream of progress calls can both open
 * and update it. closeDialog dismisses the dialog and clears both references.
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
public class DialogSceneUtils {
    private static final String TAG = "tzz_DialogSceneUtils";

    private static Dialog loadingDialog;
    /**
     * Tip view of the dialog currently held; set on creation and cleared on close.
     */
    private static TextView tipTextView;


    /**
     * 得到自定义的progressDialog
     */
    public static void createLoadingDialog(Context context, String tip) {

        LogUtils.v(TAG, "创建入网进度框！");
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // 首先得到整个View
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_scene_loading, null);
            LinearLayout layout = v.findViewById(R.id.dialog_loading_view);
            // The creation tip goes into the same view that both updateTip overloads rewrite.
            tipTextView = v.findViewById(R.id.tv_access_count);
            tipTextView.setText(tip);
            loadingDialog = new Dialog(context, R.style.LoadingDialogStyle);
            // Together with the outside-touch setting below, only closeDialog or a new create can
            // remove the dialog.
            loadingDialog.setCancelable(false);// 不可以用“返回键”取消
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
            loadingDialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, "创建加载弹窗失败：" + e.getMessage());
        }
    }

    //更新进度
    public static void updateTip(String tip) {
        try {
            // Both null checks are evaluated; when no dialog is held, nothing happens and nothing
            // is created.
            if (tipTextView != null & loadingDialog != null) {
                tipTextView.setText(tip);
            }
        } catch (Exception error) {
            LogUtils.e(TAG, "updateTip；" + error.getMessage());
        }
    }

    //更新进度，弹窗不存在时创建
    public static void updateTip(Context context, String tip) {
        try {
            // Branches on the dialog alone: if a dialog is held but its tip view is null, the call
            // does nothing.
            if (loadingDialog != null) {
                if (tipTextView != null) {
                    tipTextView.setText(tip);
                }
            } else {
                LogUtils.v(TAG, "创建储能电源自动绑定进度框！");
                // The first call with no dialog creates one showing tip; later calls only replace
                // the text until closeDialog runs.
                createLoadingDialog(context, tip);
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
                // After this, the Context overload of updateTip creates a fresh dialog instead of
                // updating.
                tipTextView = null;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }


}
