/*
 * Shows a two-button confirmation whose text is always replaced by the caller's content. The
 * constructor sizes the window to 86% of the screen width. show(content, listener) displays it and
 * wires the cancel and confirm buttons to the listener's negative and positive callbacks. Either
 * button closes the dialog after its callback returns.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;

public class UnifyTipDialog extends BaseDialog {

    public UnifyTipDialog(Context context, Activity activity) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With no activity passed, the width comes from the activity that ActivityManager reports
        // as current, so one must be registered there.
        if (activity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        }
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show(String content, DialogClickListener onSave) {
        show();
        TextView tv_content = findViewById(R.id.tv_content);
        // Unlike the single-button tip, the text is set even when content is null or empty.
        tv_content.setText(content);
        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        // Each button reports to the listener first and dismisses afterwards, so the callback
        // still sees the dialog as showing.
        cancel.setOnClickListener(view -> {
            onSave.negativeClick(view);
            dismiss();
        });
        confirm.setOnClickListener(view -> {
            onSave.positiveClick(view);
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unify_tip;
    }
}
