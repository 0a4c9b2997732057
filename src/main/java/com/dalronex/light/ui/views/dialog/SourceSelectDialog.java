/*
 * Shows a centred dialog, 86% of the screen wide, with three radio options for a source type.
 * show() checks the option for the current value and reports the tapped option's value before
 * closing. The first option maps to 3, the second to 1 and the third to 2.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;

public class SourceSelectDialog extends BaseDialog {

    public interface DialogPositiveClickListener {
        void positiveClick(int sourceType);
    }

    public SourceSelectDialog(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_source_select;
    }

    /**
     * Set once in the constructor; when null, onCreate falls back to ActivityManager's current
     * Activity for the width.
     */
    private final Activity mActivity;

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
        lp.alpha = 1f;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show(int sourceType, final SourceSelectDialog.DialogPositiveClickListener positiveClickListener) {

        show();

        RadioButton rb_source1 = findViewById(R.id.rb_source1);
        RadioButton rb_source2 = findViewById(R.id.rb_source2);
        RadioButton rb_source3 = findViewById(R.id.rb_source3);

        // Any value other than 1, 2 or 3 leaves all three options unchecked.
        if (sourceType == 3) {
            rb_source1.setChecked(true);
        } else if (sourceType == 1) {
            rb_source2.setChecked(true);
        } else if (sourceType == 2) {
            rb_source3.setChecked(true);
        }

        // These values mirror the preselection mapping above; changing one side without the other
        // makes the dialog preselect a different option from the one it reports.
        rb_source1.setOnClickListener(v -> {
            positiveClickListener.positiveClick(3);
            dismiss();
        });

        rb_source2.setOnClickListener(v -> {
            positiveClickListener.positiveClick(1);
            dismiss();
        });

        rb_source3.setOnClickListener(v -> {
            positiveClickListener.positiveClick(2);
            dismiss();
        });
    }
}
