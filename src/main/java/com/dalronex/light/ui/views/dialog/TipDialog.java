/*
 * Shows a one-button tip sized to 86% of the given activity's screen width and centred. Callers
 * construct it, then call show(content, listener), which displays it, sets the text if one is
 * given and wires the confirm button.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;

public class TipDialog extends BaseDialog {

    /**
     * Width is a fraction of the activity's screen width while height follows the content, and
     * touching outside closes the dialog.
     */
    public TipDialog(Context context, Activity activity) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public void show(String content, DialogPositiveClickListener listener) {
        show();
        TextView tv_content = findViewById(R.id.tv_content);
        // A null or empty content keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        TextView confirm = findViewById(R.id.confirm);
        // The listener runs before dismiss and always receives an empty string as its second
        // argument.
        confirm.setOnClickListener(v -> {
            listener.positiveClick(v, "");
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_refuse;
    }
}
