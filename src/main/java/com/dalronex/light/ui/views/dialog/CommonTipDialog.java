/*
 * A centered two-button tip dialog on the dialog_ota_tip layout that always replaces the message
 * but keeps the layout's button labels. It reports the pressed button to the listener before
 * closing.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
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

public class CommonTipDialog extends BaseDialog {
    public CommonTipDialog(@NonNull Context context, Activity activity) {
        super(context);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The height wraps the content. The width is 86% of the screen of the given activity, or
        // of ActivityManager's current activity when activity is null.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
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

    public void show(String dialogShowText, DialogClickListener listener) {
        this.show();
      
        final TextView tvContent = findViewById(R.id.tv_content);
        // Set unconditionally, unlike in CommonSceneDialog, so an empty argument clears the
        // layout's default message.
        tvContent.setText(dialogShowText);

        final TextView tvDialogCancel = findViewById(R.id.cancel);
        TextView tvDialogEnsure = findViewById(R.id.confirm);

        // Each button calls the listener before dismissing, so the listener still runs while the
        // dialog is showing.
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
