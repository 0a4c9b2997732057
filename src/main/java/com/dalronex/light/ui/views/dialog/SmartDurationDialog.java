/*
 * Lets the user pick a duration on an hour-minute wheel and reports it back in minutes. The dialog
 * opens as a full-width bottom sheet. Callers must use show(int, listener) rather than plain show
 * so that the wheel range, the preselected value and the button handlers get set. The complete
 * button converts the wheel position back to minutes, invokes the listener and then dismisses.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public class SmartDurationDialog extends BaseDialog {

    private final Activity mActivity;

    public SmartDurationDialog(Context context, Activity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // Not cancelable, so the back key or an outside tap won't close it; only the back icon or
        // the complete button do.
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(mActivity);
        params.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1f);
        params.alpha = 1f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * @param duration current duration in minutes
     */
    public void show(int duration, DialogPositiveClickListener clickListener) {
        // show() runs first so onCreate has set the content view; before that, findViewById would
        // return null.
        show();
        TextView titleView = findViewById(R.id.tv_title);
        ImageView backView = findViewById(R.id.iv_back);
        TextView completeView = findViewById(R.id.tv_complete);

        // The wheel limits span 0:01 to 16:00.
        TimeEntity startTime = TimeEntity.target(0, 1, 0);
        TimeEntity endTime = TimeEntity.target(16, 0, 0);
        // Minutes are split into hours and remainder, e.g. 90 becomes 1 h 30 min.
        TimeEntity selectedTime = TimeEntity.target(duration / 60, duration % 60, 0);
        titleView.setText(mActivity.getString(R.string.scene_duration));

        TimeWheelLayout durationLayout = findViewById(R.id.picker_duration);
        durationLayout.setRange(startTime, endTime, selectedTime);

        // Back closes without calling the listener, so the caller keeps its old value.
        backView.setOnClickListener(v -> dismiss());

        completeView.setOnClickListener(v -> {
            int hour = durationLayout.getSelectedHour();
            int minute = durationLayout.getSelectedMinute();
            // e.g. 2 h 15 min gives 135.
            int onTime = hour * 60 + minute;

            clickListener.positiveClick(onTime);
            dismiss();
        });
    }

    @Override
    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_smart_duration;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(int time);
    }
}
