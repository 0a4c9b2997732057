/*
 * Asks for a Wi-Fi password in a centred dialog and hands the entered text to a one-argument
 * listener. Window sizing and the content view are set in onCreate, which Android runs on the
 * first show(). So show(listener) calls show() before it looks up the title, input and complete
 * button. Tapping complete with an empty field shows a toast and keeps the dialog open. Otherwise
 * the text goes to the listener and the dialog closes.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;

import java.util.Objects;

import scut.carson_ho.diy_view.SuperEditText;

public class WifiPasswordDialog extends BaseDialog {

    /**
     * May be null, in which case sizing falls back to ActivityManager's current activity.
     */
    private final Activity mActivity;

    public WifiPasswordDialog(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }

    /**
     * Sizing runs here rather than in the constructor, so it happens once, when the dialog is
     * first created on show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mActivity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show(DialogPositiveClickListener listener) {
        show();
        TextView tv_title = findViewById(R.id.tv_title);
        // The title is overwritten on each show with the enter-password string.
        tv_title.setText(getContext().getString(R.string.enter_pwd));
        TextView tv_complete = findViewById(R.id.tv_complete);
        SuperEditText mPassword = findViewById(R.id.password);
        tv_complete.setOnClickListener(v -> {
            // TextUtils.isEmpty is true for null as well as empty text, so requireNonNull below
            // never throws on this path.
            if (!TextUtils.isEmpty(mPassword.getText())) {
                listener.positiveClick(Objects.requireNonNull(mPassword.getText()).toString());
                dismiss();
            } else {
                ToastUtils.show(R.string.RegisterFragment12);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_password;
    }

    /**
     * Inside this class the name resolves to this nested interface, whose single callback receives
     * only the password text.
     */
    public interface DialogPositiveClickListener {
        /**
         * 确定
         *
         * @param text 输入框字符
         */
        void positiveClick(String text);
    }
}
