/*
 * Shows a centred notice with a single message and one confirm button that only dismisses it. The
 * constructor sizes the window to 86% of the screen width, taken from the given activity or, when
 * that is null, from the current activity in ActivityManager. show(content) displays the dialog
 * and fills in the text.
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

public class ManagerTipDialog extends BaseDialog {

    public ManagerTipDialog(Context mContext, Activity mActivity) {
        super(mContext);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (null == mActivity) {
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            wl.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        wl.alpha = 1.0f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void show(String content) {
        this.show();

        TextView tv = findViewById(R.id.tv);
        tv.setText(content);

        TextView confirm = findViewById(R.id.confirm);

        // Confirm reports to no listener; closing the dialog is its only effect.
        confirm.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_manager_tip;
    }
}
