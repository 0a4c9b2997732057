/*
 * A centered two-button confirmation dialog with a main message and an optional second tip line,
 * which reports the pressed button and then closes. An empty argument leaves the layout's default
 * text in place, except for the tip, which is hidden instead.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;

public class CommonDeleteTipDialog extends BaseDialog {
    public CommonDeleteTipDialog(@NonNull Context context, Activity activity) {
        super(context);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        // The height wraps the content, so the box grows or shrinks with the tip line.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.alpha = 1f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_scene_tip;
    }

    /**
     * The confirm label comes before the cancel label here, the reverse of the order in
     * ComSceneTextDialog.show.
     */
    public void show(String dialogTextShow, String dialogTextTip,String confirm, String cancel, DialogClickListener listener) {
        this.show();
        final TextView tvContent = findViewById(R.id.tv_content);

        if (!TextUtils.isEmpty(dialogTextShow)) {
            tvContent.setText(dialogTextShow);
        }

        final TextView tvContentTip = findViewById(R.id.tv_content_tip);
        // The tip line is shown only when text is given; otherwise GONE removes it from the layout
        // so no empty gap remains. Setting the visibility in both branches also resets the state
        // left by an earlier show.
        if (!TextUtils.isEmpty(dialogTextTip)) {
            tvContentTip.setVisibility(View.VISIBLE);
            tvContentTip.setText(dialogTextTip);
        }else {
            tvContentTip.setVisibility(View.GONE);
        }

        final TextView tvDialogCancel = findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(cancel)) {
            tvDialogCancel.setText(cancel);
        }
        TextView tvDialogEnsure = findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(confirm)) {
            tvDialogEnsure.setText(confirm);
        }

        // The listener runs before the dialog closes, for both buttons.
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
