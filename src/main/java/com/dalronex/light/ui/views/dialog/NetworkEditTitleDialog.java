/*
 * Non-cancelable, centered dialog with a title and one text field that hands non-empty, emoji-free
 * text to a listener. The constructor sizes the window to 86% of the screen width, and show fills
 * in title, text and hint and wires the confirm button, which closes the dialog only once the text
 * passes both checks.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.Objects;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class NetworkEditTitleDialog extends BaseDialog {
    private final Context mContext;

    public NetworkEditTitleDialog(Context context, Activity activity) {
        super(context);
        setCancelable(false);
        mContext = context;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With no activity, the width comes from the activity ActivityManager holds as current; a
        // 1080 px wide screen gives 928 px, since the int cast drops the .8.
        if (activity == null) {
            layoutParams.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            layoutParams.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        }
        layoutParams.alpha = 1f;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public void show(String title, String content, String hint, DialogPositiveClickListener clickListener) {
        show();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        SuperDialogEditText editText = findViewById(R.id.edit_tv);
        editText.setText(content);
        editText.setHint(hint);
        TextView tvPositive = findViewById(R.id.confirm);
        tvPositive.setOnClickListener(view -> {
            // The emoji check runs first, so text with emoji gets that toast and the dialog stays
            // open.
            String contentStr = Objects.requireNonNull(editText.getText()).toString();
            //如果不为空且有表情，则提示不能输入表情
            if (!TextUtils.isEmpty(contentStr) && EditContentUtil.containsEmoji(contentStr)) {
                ToastUtils.show(mContext.getString(R.string.toast_collect_5));
                return;
            }
            if (TextUtils.isEmpty(contentStr)) {
                // Empty text shows the hint itself as the toast, and the dialog stays open.
                ToastUtils.show(hint);
            } else {
                clickListener.positiveClick(view, Objects.requireNonNull(editText.getText()).toString());
                dismiss();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_title_edit_network;
    }


}
