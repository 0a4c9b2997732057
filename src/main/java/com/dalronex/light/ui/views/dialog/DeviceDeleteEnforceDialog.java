/*
 * Shows a centered confirmation with a message, an optional second tip line and cancel and confirm
 * buttons, which outside taps and the back key cannot close. The constructor sizes the window
 * once; each show overload opens the dialog and then fills its views, the second also relabeling
 * both buttons. Only confirm calls the listener; cancel just dismisses.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;

public class DeviceDeleteEnforceDialog extends BaseDialog {
    public DeviceDeleteEnforceDialog(@NonNull Context context, Activity mActivity) {
        super(context);
        // With cancelable false, only the two buttons close the dialog.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 未传入界面时按当前界面计算尺寸
        if (mActivity == null) {
            // Without an activity, the size comes from ActivityManager's current activity; a
            // 1080-pixel-wide screen gives a width of (int)(1080 × 0.86) = 928.
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
            lp.height = (int) (ScreenUtil.getScreenHeight(ActivityManager.getInstance().getCurActivity().get()) * 0.4f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
            lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 0.4f);
        }
        // 透明度
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void show(String tipMessage, String contentTip, DialogPositiveClickListener listener) {
        // Shown before the lookups so the views exist; each call sets new click listeners,
        // replacing those from an earlier show.
        show();
        TextView tv = findViewById(R.id.tv);
        tv.setText(tipMessage);
        TextView tvTip = findViewById(R.id.tv_dialog_tip);
        // TextUtils.isEmpty is true for null or empty, so passing either hides the tip line
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(contentTip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(contentTip);
        }
        TextView tvCancel = findViewById(R.id.cancel);
        TextView tvConfirm = findViewById(R.id.confirm);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            // The dialog closes before the listener runs, and the listener gets the clicked view
            // and the message text currently in tv.
            dismiss();
            listener.positiveClick(v, tv.getText().toString());
        });
    }

    public void show(String tipMessage, String contentTip, String cancelText, String confirmText,
                     DialogPositiveClickListener listener) {
        show();
        TextView tv = findViewById(R.id.tv);
        tv.setText(tipMessage);
        TextView tvTip = findViewById(R.id.tv_dialog_tip);
        if (TextUtils.isEmpty(contentTip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(contentTip);
        }
        TextView tvCancel = findViewById(R.id.cancel);
        // Labels set here stay on the reused views for later calls of the other overload, which
        // does not reset them.
        tvCancel.setText(cancelText);
        TextView tvConfirm = findViewById(R.id.confirm);
        tvConfirm.setText(confirmText);
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            listener.positiveClick(v, tv.getText().toString());
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_enforce_delete;
    }
}
