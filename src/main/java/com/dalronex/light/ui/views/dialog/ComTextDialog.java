/*
 * A centered confirmation dialog that shows a given text and, on confirm, closes and hands that
 * text back to the listener.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;

public class ComTextDialog extends BaseDialog {
    public ComTextDialog(@NonNull Context context, Activity activity) {
        super(context);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        // The window is 86% of the screen width and 40% of the screen height, truncated to whole
        // pixels; for example, 1080 px wide gives 928 px.
        wl.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.4f);
        wl.alpha = 1f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comtext;
    }

    public void show(String text, DialogPositiveClickListener listener) {
        this.show();

        final TextView content = findViewById(R.id.tv);
        content.setText(text);

        final TextView cancel = findViewById(R.id.cancel);
        final TextView comfirm = findViewById(R.id.confirm);

        // Cancel only closes the dialog, and the listener hears nothing.
        cancel.setOnClickListener(v -> dismiss());
        comfirm.setOnClickListener(v -> {
            dismiss();
            // Passes the text read back from the view, which is the text given to show, after the
            // dialog has already been dismissed.
            listener.positiveClick(v, content.getText().toString());
        });
    }

}
