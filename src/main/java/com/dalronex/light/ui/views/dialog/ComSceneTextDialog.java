/*
 * A centered two-button dialog of fixed size that shows a message, can take custom labels for its
 * buttons, and can be left only through one of those buttons.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;

public class ComSceneTextDialog extends BaseDialog {
    public ComSceneTextDialog(@NonNull Context context, Activity activity) {
        super(context);
        // The back key and taps outside do not close it, so the user must answer with one of the
        // two buttons.
        this.setCancelable(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window is 86% of the screen width and 40% of the screen height; a screen 2400 px
        // tall gives a height of 960 px.
        wl.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        wl.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.4f);
        wl.alpha = 1f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scene_comtext;
    }

    public void show(String cancel, String confirm, @NonNull String dialogShowText,
                     DialogClickListener listener) {
        this.show();

        final TextView tvShow = findViewById(R.id.tv);

        // A null or empty string leaves the layout's own text in place; the same holds for both
        // labels below.
        if (!TextUtils.isEmpty(dialogShowText)) {
            tvShow.setText(dialogShowText);
        }

        final TextView tvDialogCancel = findViewById(R.id.cancel);
        final TextView tvDialogEnsure = findViewById(R.id.confirm);

        if (!TextUtils.isEmpty(cancel)) {
            tvDialogCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvDialogEnsure.setText(confirm);
        }

        // The dialog is dismissed before the listener runs, whereas the delete-tip and scene
        // dialogs call the listener first.
        tvDialogCancel.setOnClickListener(v -> {
            dismiss();
            listener.negativeClick(v);
        });

        tvDialogEnsure.setOnClickListener(v -> {
            dismiss();
            listener.positiveClick(v);
        });
    }
}
