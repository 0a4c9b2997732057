/*
 * Shows a centred number wheel in a dialog and reports the picked number through
 * DialogPositiveClickListener when the confirm text is tapped. onCreate sets the content view and
 * sizes the window to 86% of the screen width. show then wires the wheel and the button, so the
 * views are looked up only after super.show() has created the content.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.picker.wheelpicker.widget.NumberWheelLayout;

import java.util.concurrent.atomic.AtomicInteger;


public class PwmSelectDialog extends BaseDialog {

    private final Activity mActivity;

    public PwmSelectDialog(Context context, Activity activity){
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Without an activity, the width comes from the current activity held by ActivityManager.
        // For example, a 1080 px wide screen gives (int)(1080 * 0.86) = 928 px, because the cast
        // truncates 928.8.
        if (mActivity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void show(int default_value,DialogPositiveClickListener listener) {
        super.show();

        // The AtomicInteger is a mutable holder that the lambdas can capture. It starts at
        // default_value, so confirming without scrolling the wheel reports default_value.
        AtomicInteger i = new AtomicInteger();
        i.set(default_value);
        TextView textView = findViewById(R.id.tv_confirm);
        NumberWheelLayout theme = findViewById(R.id.picker_pwm);

        // default_value is passed straight in as the wheel's starting position.
        theme.setDefaultPosition(default_value);

        theme.setOnNumberSelectedListener((position, data) -> i.set(data.intValue()));

        textView.setOnClickListener(v -> {
            listener.positiveClick(i.get());
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pwm_select;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(int value);
    }
}
