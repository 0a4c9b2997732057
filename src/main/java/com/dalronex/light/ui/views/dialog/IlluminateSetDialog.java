/*
 * Shows a centred confirmation dialog with a main message, an optional tip line and cancel/confirm
 * buttons, sized to 86% of the screen width. The constructor fixes the window size before display.
 * show(content, help, listener) displays the dialog, fills in the texts and wires both buttons so
 * that each reports to the listener and then dismisses.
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

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;

public class IlluminateSetDialog extends BaseDialog {

    public IlluminateSetDialog(Context mContext, Activity mActivity) {
        super(mContext);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Without an activity the width comes from the current activity held by ActivityManager.
        // For example, a 1080 px wide screen gives (int)(1080 * 0.86f) = 928, with the fraction
        // truncated.
        if (null == mActivity) {
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            wl.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        wl.alpha = 1.0f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void show(String content, String help, DialogClickListener listener) {
        this.show();

        TextView tv = findViewById(R.id.tv);
        tv.setText(content);

        TextView tv_tip = findViewById(R.id.tv_tip);
        // An empty or null help string hides the tip with GONE, so it takes no space. Otherwise
        // the tip keeps its layout visibility and shows the text.
        if (TextUtils.isEmpty(help)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(help);
        }

        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);

        // The listener runs before dismiss(), so it is called while the dialog is still showing.
        cancel.setOnClickListener(v -> {
            listener.negativeClick(v);
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            listener.positiveClick(v);
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_illuminate_set;
    }
}
