/*
 * A centered dialog with a title and one text field for editing a single line of text. The
 * constructor sizes the window; show or showFocus then fills in the title, the current text and
 * the hint, and wires the buttons. Confirm refuses text that contains emoji, and also empty text,
 * by showing a toast and keeping the dialog open. Only valid text reaches the listener, after
 * which the dialog closes; cancel closes without calling the listener.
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

import androidx.annotation.NonNull;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.Objects;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ComEditTitleDialog extends BaseDialog {
    private final Context mContext;
    public ComEditTitleDialog(@NonNull Context context,Activity activity) {
        super(context);
        this.mContext = context;
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Without an activity, the width is taken from the current activity held by
        // ActivityManager. The width is 86% of the screen width, truncated, so 1080 px gives 928
        // px; the height wraps the content.
        if(activity==null){
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance()
                    .getCurActivity()
                    .get()) * 0.86f);
        }
        else {
            wl.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        }

        wl.alpha = 1f;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_title_edit;
    }

    public void show(String title, String deviceTitle,String hint, DialogPositiveClickListener listener) {
        // The dialog is shown first so the layout exists before the views below are looked up.
        this.show();

        final TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        final SuperDialogEditText edit = findViewById(R.id.edit_tv);
        edit.setText(deviceTitle);
        edit.setHint(hint);
        final TextView cancel = findViewById(R.id.cancel);
        final TextView comfirm = findViewById(R.id.confirm);

        cancel.setOnClickListener(v -> dismiss());
        comfirm.setOnClickListener(v -> {
            // requireNonNull throws if the field has no Editable, instead of passing null on.
            String content = Objects.requireNonNull(edit.getText()).toString();
            // Emoji are checked before emptiness; the isEmpty guard lets empty text fall through
            // to the next check.
            if (!TextUtils.isEmpty(content) && EditContentUtil.containsEmoji(content)) {
                ToastUtils.show(mContext.getString(R.string.toast_collect_5));
                return;
            }
            if (TextUtils.isEmpty(content)) {
                // An empty entry is refused with a toast asking for a name.
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                return;
            } else {
                listener.positiveClick(v, Objects.requireNonNull(edit.getText()).toString());
            }
            dismiss();
        });
    }

    /**
     * Same flow as show, but it also focuses the text field and asks for the soft keyboard to be
     * visible as soon as the window appears.
     */
    public void showFocus(String title, String deviceTitle,String hint, DialogPositiveClickListener listener) {
        this.show();

        final TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        final SuperDialogEditText edit = findViewById(R.id.edit_tv);
        edit.setText(deviceTitle);
        edit.setHint(hint);
        edit.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the keyboard open with the window; requireNonNull
        // fails fast if the dialog has no window.
        Objects.requireNonNull(getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final TextView cancel = findViewById(R.id.cancel);
        final TextView comfirm = findViewById(R.id.confirm);

        cancel.setOnClickListener(v -> dismiss());
        comfirm.setOnClickListener(v -> {
            String content = Objects.requireNonNull(edit.getText()).toString();
            if (!TextUtils.isEmpty(content) && EditContentUtil.containsEmoji(content)) {
                ToastUtils.show(mContext.getString(R.string.toast_collect_5));
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                return;
            } else {
                listener.positiveClick(v, Objects.requireNonNull(edit.getText()).toString());
            }
            dismiss();
        });
    }
}
