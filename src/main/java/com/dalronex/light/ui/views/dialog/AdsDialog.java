/*
 * Shows a non-cancelable promotional dialog, centred and sized to a fraction of the screen width.
 * Calling show(listener) makes the dialog visible, then looks up its views and wires them: the
 * image forwards taps to the listener, the checkbox saves its state in the default MMKV store, and
 * the close icon dismisses.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;
import com.tencent.mmkv.MMKV;

public class AdsDialog extends BaseDialog {
    public AdsDialog(@NonNull Context context, Activity activity) {
        super(context);
        setContentView(getLayoutId());
        // Back presses do not close it, so the close icon or the listener is the way out.
        setCancelable(false);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // The width is 86% of the activity's screen width, truncated by the cast; a 1080-pixel
        // screen gives 928.
        params.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.86f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ads;
    }

    public void show(DialogClickListener listener) {
        show();
        ImageView iv_ads = findViewById(R.id.iv_ads);
        CheckBox checkBox = findViewById(R.id.check);
        // Stores the checkbox's current state under the "has_show" key on each click, so
        // unchecking writes false rather than clearing the key.
        checkBox.setOnClickListener(view -> MMKV.defaultMMKV().encode("has_show", checkBox.isChecked()));
        // Taps on the image go only to positiveClick; this handler does not dismiss the dialog.
        iv_ads.setOnClickListener(listener::positiveClick);
        ImageView CLOSE = findViewById(R.id.cancel);
        CLOSE.setOnClickListener((v) -> dismiss());
    }
}
