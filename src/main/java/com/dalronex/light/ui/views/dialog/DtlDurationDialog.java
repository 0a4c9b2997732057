/*
 * Shows a centred dialog with an hour-minute wheel that picks a duration and reports it in whole
 * minutes. The constructor only stores the activity; onCreate sets the width to 86% of the screen
 * and wraps the height. show(minute, listener) splits the given minutes into hours and minutes to
 * preselect the wheel within a range of 1 minute to 16 hours. The complete button turns the
 * selection back into minutes, passes it to the listener and then closes the dialog.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import java.util.Objects;

public class DtlDurationDialog extends BaseDialog {
    /**
     * May be null for sizing, which then uses the current activity, but show reads the title
     * string from it directly.
     */
    private final Activity mActivity;

    /**
     * @param context  上下文
     * @param activity 指定尺寸的依据
     */
    public DtlDurationDialog(Context context, Activity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = Objects.requireNonNull(window).getAttributes();
        if (mActivity == null) {
            wl.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86F);  //宽度为屏幕宽度*0.86
        } else {
            wl.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86F);
        }
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.alpha = 1.0F; //透明度
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dtl_duration;
    }

    public void show(int minute, DialogPositiveClickListener listener) {
        show();
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(mActivity.getString(R.string.time_duration));

        TextView tv_complete = findViewById(R.id.tv_complete);

        // The arguments are hour, minute and second, matching the split below, so the wheel spans
        // 0:01 to 16:00.
        TimeEntity min = TimeEntity.target(0, 1, 0);
        TimeEntity max = TimeEntity.target(16, 0, 0);
        // Splits a minute count for the wheel; for example, 125 becomes hour 2 and minute 5.
        TimeEntity current = TimeEntity.target(minute / 60, minute % 60, 0);

        TimeWheelLayout pickDuration = findViewById(R.id.picker_duration);
        pickDuration.setRange(min, max, current);
        tv_complete.setOnClickListener(view -> {
            // Rebuilds total minutes from the wheel; for example, 3 h 20 min gives 60 * 3 + 20 =
            // 200.
            int duration = 60 * pickDuration.getSelectedHour() + pickDuration.getSelectedMinute();
            // The listener runs before dismiss here, the reverse of the order in the sibling
            // dialogs.
            listener.positiveClick(duration);
            dismiss();
        });
    }

    /**
     * Inside this class, DialogPositiveClickListener refers to this nested type, whose single
     * callback receives the chosen duration in minutes.
     */
    public interface DialogPositiveClickListener {
        void positiveClick(int duration);
    }
}
