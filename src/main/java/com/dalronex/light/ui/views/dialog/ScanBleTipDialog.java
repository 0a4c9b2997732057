/*
 * Shows a centred tip dialog with a message and confirm and cancel buttons, forwards each tap to a
 * DialogClickListener, then closes. The window is sized in the constructor rather than in
 * onCreate, to 86% of the screen width.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;

public class ScanBleTipDialog extends BaseDialog {

    public ScanBleTipDialog(Context context, Activity activity){
        super(context);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (activity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        }
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void show(String msg,DialogClickListener listener) {
        super.show();
        TextView tv = findViewById(R.id.tv);
        // A null or empty msg keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
        }

        TextView tvOk = findViewById(R.id.confirm);
        TextView tvCancel = findViewById(R.id.cancel);

        // Each button first notifies the listener with the tapped view, then dismisses. listener
        // must be non-null, or the tap throws a NullPointerException.
        tvCancel.setOnClickListener(v -> {
            listener.negativeClick(v);
            dismiss();
        });

        tvOk.setOnClickListener(v -> {
            listener.positiveClick(v);
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scan_tip;
    }
}
