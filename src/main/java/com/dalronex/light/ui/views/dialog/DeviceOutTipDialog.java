/*
 * Shows a centred notice dialog with a title, a tip and a single confirm button. It is sized at
 * 86% of the screen width and 40% of the screen height, taken from the given activity or, when
 * that is null, from the current one. Confirming closes the dialog and calls the listener with an
 * empty string.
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

import java.util.Objects;

public class DeviceOutTipDialog extends BaseDialog {

    /**
     * @param context  上下文
     * @param activity 依据哪个activity来决定窗体的大小，若为null，则选择当前activity
     */
    public DeviceOutTipDialog(Context context, Activity activity) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams wl = Objects.requireNonNull(window).getAttributes();
        if (activity == null) {
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86F);  //宽度为屏幕宽度*0.86
            // For example, a 2400 px tall screen gives (int)(2400 * 0.4F) = 960 px; the width uses
            // the same 0.86F rule as the sibling dialogs.
            wl.height = (int) (ScreenUtil.getScreenHeight(ActivityManager.getInstance().getCurActivity().get()) * 0.4F);  //高度为屏幕高度*0.4
        } else {
            wl.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86F);
            wl.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.4F);
        }
        wl.alpha = 1.0F; //透明度
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_netout_tip;
    }

    public void show(String title, String tip, DialogPositiveClickListener listener) {
        show();
        TextView tv_title = findViewById(R.id.tv);
        tv_title.setText(title);
        TextView tv_tip = findViewById(R.id.tv_tip);
        tv_tip.setText(tip);

        TextView btn_ok = findViewById(R.id.confirm);
        btn_ok.setOnClickListener(view -> {
            // The dialog closes before the callback, and an empty string is passed because this
            // dialog collects no input.
            dismiss();
            listener.positiveClick(view, "");
        });
    }
}
