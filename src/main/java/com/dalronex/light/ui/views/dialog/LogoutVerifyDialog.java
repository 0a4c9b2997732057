/*
 * Asks for a verification code for an account, showing the account as the title, a code field, a
 * countdown button and cancel/confirm. The constructor makes the dialog non-cancelable and sizes
 * it to 86% of the screen width and 40% of the height. Requesting a code starts the countdown and
 * calls getVerifyClick. Confirm checks the entered text and passes it to positiveClick only when
 * it is non-empty and has no emoji, then dismisses.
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
import com.dalronex.light.ui.views.customcomponent.CountdownButton;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.Objects;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class LogoutVerifyDialog extends BaseDialog {

    /**
     * Kept for toasts and string lookups in the confirm handler.
     */
    private final Context mContext;

    public LogoutVerifyDialog(Context mContext, Activity mActivity) {
        super(mContext);
        // Back presses and outside touches do not close the dialog; only cancel or a valid confirm
        // does.
        setCancelable(false);

        this.mContext = mContext;
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // For example, a 1080 x 2340 px screen gives 928 x 936 px, both values truncated to int.
        if (null == mActivity) {
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
            wl.height = (int) (ScreenUtil.getScreenHeight(ActivityManager.getInstance().getCurActivity().get()) * 0.4f);
        } else {
            wl.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
            wl.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 0.4f);
        }

        wl.alpha = 1.0f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void show(String account, DialogBtnClickListener listener) {
        this.show();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(account);

        SuperDialogEditText editText = findViewById(R.id.edit_tv);

        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);

        CountdownButton countdownButton = findViewById(R.id.get_code);
        // The countdown starts first, then the listener is asked to request the code.
        countdownButton.setOnClickListener(v -> {
            countdownButton.start();
            listener.getVerifyClick();
        });

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            // requireNonNull throws if the field returns null text, rather than treating it as an
            // empty code.
            String verifyCode = Objects.requireNonNull(editText.getText()).toString();
            // Checks run in order: an empty code shows one toast, and a code containing emoji
            // shows another. In either case the dialog stays open so the code can be corrected.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastPack.showSafeToast(mContext, mContext.getString(R.string.dialog_title_2));
            } else if (EditContentUtil.containsEmoji(verifyCode)) {
                ToastPack.showSafeToast(mContext, mContext.getString(R.string.toast_collect_5));
            } else {
                listener.positiveClick(v, verifyCode);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_logout_verify;
    }

    public interface DialogBtnClickListener {
        /**
         * 获取验证码
         */
        void getVerifyClick();

        /**
         * 提交
         */
        void positiveClick(View view, String verify);
    }

}
