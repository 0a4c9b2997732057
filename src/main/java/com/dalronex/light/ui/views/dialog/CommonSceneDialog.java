/*
 * A centered two-button prompt that the user must answer, using the dialog_ota_tip layout with a
 * message and optional custom button labels. The listener is told which button was pressed, and
 * the dialog then closes.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;

public class CommonSceneDialog extends BaseDialog {
    public CommonSceneDialog(@NonNull Context context, Activity activity) {
        super(context);
        // Not cancelable: the back key and taps outside are ignored, so a button must be pressed.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With no activity, the width comes from ActivityManager's current activity. In both cases
        // it is 86% of that screen's width, so 720 px gives 619 px.
        if(activity==null){
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance()
                    .getCurActivity()
                    .get()) * 0.86f);
        }
        else {
            wl.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        }

        wl.alpha = 1f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ota_tip;
    }

    /**
     * The arguments run message, confirm label, cancel label; an empty argument keeps the layout's
     * default text.
     */
    public void show(String dialogShowText, String confirm, @NonNull String cancel, DialogClickListener listener) {
        this.show();

        final TextView tvContent = findViewById(R.id.tv_content);

        if (!TextUtils.isEmpty(dialogShowText)) {
            tvContent.setText(dialogShowText);
        }

        final TextView tvDialogCancel = findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(cancel)) {
            tvDialogCancel.setText(cancel);
        }
        TextView tvDialogEnsure = findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(confirm)) {
            tvDialogEnsure.setText(confirm);
        }

        // The callback runs first and then the dialog is dismissed, for both buttons.
        tvDialogCancel.setOnClickListener(v -> {
            listener.negativeClick(v);
            dismiss();
        });

        tvDialogEnsure.setOnClickListener(v -> {
            listener.positiveClick(v);
            dismiss();
        });
    }
}
