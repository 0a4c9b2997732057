/*
 * Shows a centred confirmation dialog that the user cannot cancel, and it reports success only
 * when the typed text exactly matches a given verification string. The constructor sets the window
 * to 86% of a screen width, taken from the passed activity or, when that is null, from the
 * activity ActivityManager reports as current. show(...) then displays the dialog, fills in the
 * title, the optional tip and the expected string, and wires the two buttons. On confirm, an empty
 * entry or a mismatch each raise a toast and leave the dialog open, while a match closes it and
 * hands the typed text to the listener.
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
import com.dalronex.light.utils.ToastPack;

import java.util.Objects;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class DeviceDeleteVerifyDialog extends BaseDialog {

    private final Context mContext;

    /**
     * @param context  上下文
     * @param activity 指定尺寸的依据
     */
    public DeviceDeleteVerifyDialog(Context context, Activity activity) {
        super(context);
        // With cancel disabled, back presses and outside taps do nothing, so only the cancel
        // button or a matching confirm closes the dialog.
        setCancelable(false);
        mContext = context;
        Window window = getWindow();
        WindowManager.LayoutParams wl = Objects.requireNonNull(window).getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (activity == null) {
            // A null activity falls back to the current one; for example, a 1080 px wide screen
            // gives (int)(1080 * 0.86F) = 928 px.
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86F);  //宽度为屏幕宽度*0.86
        } else {
            wl.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86F);
        }
        wl.alpha = 1.0F; //透明度
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_delete_edit;
    }


    /**
     * @param title    弹窗标题
     * @param tip      弹窗提示
     * @param verify   输入验证
     * @param listener 这是监听
     */
    public void show(String title,
                     String tip,
                     String verify,
                     DialogPositiveClickListener listener) {
        show();
        // The lookups follow show() so they run against the displayed content view.
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        TextView tv_tip = findViewById(R.id.tv_title_tip);
        // A null or empty tip hides the tip row instead of leaving a blank line.
        if (TextUtils.isEmpty(tip)) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText(tip);
        }

        SuperDialogEditText edit_tv = findViewById(R.id.edit_tv);
        edit_tv.requestFocus();
        // Focusing the field and forcing SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard to
        // open as soon as the dialog appears.
        Objects.requireNonNull(getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        TextView tv_verify = findViewById(R.id.tv_verify);
        tv_verify.setText(verify);

        TextView btn_ok = findViewById(R.id.confirm);
        TextView btn_cancel = findViewById(R.id.cancel);

        btn_cancel.setOnClickListener(view -> dismiss());

        btn_ok.setOnClickListener(view -> {
            // The empty check comes first, so a blank entry gets its own toast rather than the
            // mismatch toast.
            if (TextUtils.isEmpty(Objects.requireNonNull(edit_tv.getText()).toString())) {
                ToastPack.showSafeToast(mContext, mContext.getString(R.string.dialog_title_2));
                return;
            }
            // The match is exact and case-sensitive: with verify "Lamp1", typing "lamp1" raises
            // the mismatch toast.
            if (!verify.equals(edit_tv.getText().toString())) {
                ToastPack.showSafeToast(mContext, mContext.getString(R.string.toast_14));
                return;
            }
            // The dialog is dismissed before the callback, so the listener runs with the dialog
            // already closed and receives the text that matched.
            dismiss();
            listener.positiveClick(view, edit_tv.getText().toString());
        });
    }
}
