/*
 * Presents an update prompt with a version label and a body text, sized to 86% of the screen width
 * and 58% of its height. show(version, updateContent, listener) fills the views and wires an image
 * cancel button and a confirm button to the listener. Outside touches and the back key do not
 * close it.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;

public class UpdateDialog extends BaseDialog {

    public UpdateDialog(Context context, Activity activity) {
        super(context);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        // Fixed height rather than wrap-content, e.g. a 2000px-tall screen gives a 1160px dialog.
        lp.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.58);
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    public void show(String version, String updateContent, DialogClickListener onSave) {
        show();
        ImageView cancel = findViewById(R.id.cancel);
        TextView text = findViewById(R.id.text);
        TextView tv_version = findViewById(R.id.tv_version);
        String dontRemind = getContext().getResources().getString(R.string.UpdateDialo2);
        tv_version.setText(version);
        // The body is the caller's update text, a CRLF line break, then a fixed string resource.
        text.setText(updateContent + "\r\n" + dontRemind);
        TextView confirm = findViewById(R.id.confirm);
        cancel.setOnClickListener(view -> {
            onSave.negativeClick(view);
            dismiss();
        });
        // Confirm only forwards the click and does not dismiss, so the dialog stays up until the
        // caller closes it.
        confirm.setOnClickListener(onSave::positiveClick);
        // Applied on every show, so both back presses and outside touches are ignored while it is
        // displayed.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_updata;
    }

}
