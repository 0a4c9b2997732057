/*
 * Centered dialog with a time wheel limited to 00:00 through 12:00. When the complete button is
 * tapped, it returns the chosen hours and minutes as a string through DialogPositiveClickListener.
 * It is opened through show(...), which first shows the window so that onCreate runs and binds the
 * picker and title. It then presets the wheel from a colon-separated time string.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public class GatewayTimeSelectorDialog extends BaseDialog {
  private static final String TAG = "tzz_GatewayTimeSelectorDialog";
  private String selectTime;
  private final Activity mActivity;

  @BindView(R.id.picker_duration)
  TimeWheelLayout pickerDuration;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  public GatewayTimeSelectorDialog(Context context, Activity activity) {
    super(context);
    mActivity = activity;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(getLayoutId());
    setCancelable(true);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Without an activity, the width is taken from the activity that ActivityManager currently
    // holds. Either way the dialog is 86% of the screen width.
    if (mActivity == null) {
      params.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
    } else {
      params.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
    }
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.alpha = 1.0f;
    params.gravity = Gravity.CENTER;
    window.setAttributes(params);
    // Binding happens after setContentView so the @BindView fields resolve against this layout.
    ButterKnife.bind(this);
  }

  public void show(String title, String fromTime, DialogPositiveClickListener listener) {
    show();
    tvTitle.setText(title);
    // Starts as the given time, so confirming without moving the wheel returns fromTime unchanged,
    // even when it is empty or null.
    selectTime =fromTime;


    int selectHour = 0;
    int selectMinute = 0;
    // Expects hours and minutes split by a colon. For example, "07:30" presets 7 and 30, while an
    // empty string presets 00:00.
    if (!TextUtils.isEmpty(fromTime)) {
      String hh = fromTime.split(":")[0];
      String mm = fromTime.split(":")[1];
       selectHour = Integer.parseInt(hh);
       selectMinute = Integer.parseInt(mm);
    }

    // 最小时间 00:00:00
    TimeEntity min = TimeEntity.target(0, 0, 0);
    // 最大时间 12:00:00
    TimeEntity max =TimeEntity.target(12, 0, 0);
    // 选中时间 指定日期时间为默认选中项
    TimeEntity defaultValue = TimeEntity.target(selectHour, selectMinute, 0);

    pickerDuration.setRange(min, max, defaultValue);

    pickerDuration.setOnTimeSelectedListener((hour, minute, second) -> {
      // Reads the picker's current hour and minute rather than the callback arguments and joins
      // them with a colon.
      selectTime = TimeFormatUtil.formatTimeUnit1(pickerDuration.getSelectedHour()) + ":" + TimeFormatUtil.formatTimeUnit1(pickerDuration.getSelectedMinute());
      LogUtils.v(TAG, "选择时间：" + selectTime);
    });
    /* 确定 */
    TextView tvComplete = findViewById(R.id.tv_complete);
    tvComplete.setOnClickListener(view -> {
      // The listener is called before the dialog closes.
      listener.positiveClick(selectTime);
      dismiss();
    });
  }

  /**
   * Despite its parameter name, positiveClick receives the chosen time string.
   */
  public interface DialogPositiveClickListener {
    /* 点击回调 */
    void positiveClick(String authUserID);
  }

  /**
   * 设置对话框点击监听
   */
  @Override
  public void setClickListener(DialogClickListener clickListener) {
    // Stores the listener in the field inherited from BaseDialog. show(...) reports through its
    // own listener argument instead.
    this.clickListener = clickListener;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_dtl_duration;
  }
}
