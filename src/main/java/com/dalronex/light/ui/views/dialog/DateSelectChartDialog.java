/*
 * Lets the user pick a start and an end date on one wheel, with a radio group choosing which of
 * the two the wheel edits. show seeds both dates, and initData2 limits the wheel and writes each
 * wheel change into the start or end string according to dateType. Switching radio buttons moves
 * the wheel to the stored value of that side. The select button passes both strings to the
 * listener given to show only when the end is not before the start.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.light.utils.ToastPack;
import com.dalronex.picker.wheelpicker.entity.DateEntity;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;

public class DateSelectChartDialog extends BaseDialog {
    private static final String TAG = "tzz_DateSelectChartDialog";
    public BaseDialog.DialogClickListener clickListener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivCancel;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.picker_duration)
    DateWheelLayout wheelLayout;
    private final Activity mActivity;
    /**
     * Kept as year-month-day strings with dashes; the select check strips the dashes and compares
     * the rest as numbers.
     */
    private String selectStartDate, selectEndDate;
    /**
     * 1 means the wheel edits the start date and 2 the end date; it starts at 1 to match the
     * wheel's first default, which is the start date.
     */
    private int dateType = 1;

    public DateSelectChartDialog(@NonNull Context context, Activity mActivity) {
        super(context);
        this.context = context;
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mActivity);
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        //透明度
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        ButterKnife.bind(this);
    }

    public void show(String startDate, String endDate, DateSelectChartDialog.DialogPositiveClickListener clickListener) {
        // Shows first so the views ButterKnife binds in onCreate exist before the title and
        // listeners are set.
        show();
        tvTitle.setText(mActivity.getString(R.string.dialog_date_select));
        selectStartDate = startDate;
        selectEndDate = endDate;
        LogUtils.v(TAG, "展示弹窗传值：" + startDate);

        // Must run after both dates are stored, since it sets the wheel's default from
        // selectStartDate.
        initData2();


        ivCancel.setOnClickListener(v -> dismiss());


        tvSelect.setOnClickListener(v -> {
            // Dropping the dashes turns each date into an eight-digit number, so numeric order
            // matches date order when both strings keep the same fixed-width form; an equal start
            // and end passes. Integer.parseInt throws if anything other than digits is left.
            if (Integer.parseInt(selectEndDate.replace("-", "")) < Integer.parseInt(selectStartDate.replace("-", ""))) {
                ToastPack.showSafeToast(context, context.getString(R.string.toast_find_2));
                return;
            }
            clickListener.positiveClick(selectStartDate, selectEndDate);
            dismiss();
        });

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb1) {
                dateType = 1;
                // Switching sides moves the wheel to that side's stored date, so the wheel never
                // shows one date while editing the other.
                DateEntity defaultValue = DateEntity.specify(DateUtil.getDate(selectStartDate));
                wheelLayout.setDefaultValue(defaultValue);
            } else if (checkedId == R.id.rb2) {
                dateType = 2;
                DateEntity defaultValue = DateEntity.specify(DateUtil.getDate(selectEndDate));
                wheelLayout.setDefaultValue(defaultValue);
            }
        });
    }

    private void initData2() {
        DateEntity maxDate = DateEntity.today();
        // The wheel is limited to the span from DateUtil.afterDate(-365) up to today.
        DateEntity minDate = DateEntity.specify(DateUtil.afterDate(-365));
        wheelLayout.setRange(minDate, maxDate);

        wheelLayout.setOnDateSelectedListener((year, month, day) -> {
            LogUtils.v(TAG, "选择的时间是：" + year + "-" + month + "-" + day);
            // Each wheel change overwrites only the side chosen by dateType; the other string
            // keeps its last value.
            if (dateType == 1) {
                selectStartDate = year + "-" + TimeFormatUtil.formatTimeUnit1(month) + "-" + TimeFormatUtil.formatTimeUnit1(day);
            } else {
                selectEndDate = year + "-" + TimeFormatUtil.formatTimeUnit1(month) + "-" + TimeFormatUtil.formatTimeUnit1(day);
            }
        });

        DateEntity defaultValue = DateEntity.specify(DateUtil.getDate(selectStartDate));
        wheelLayout.setDefaultValue(defaultValue);
    }

    @Override
    public void setClickListener(DialogClickListener dialogClickListener) {
        // Stores the listener in the field; the select button uses the listener passed to show
        // instead.
        clickListener = dialogClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_selector_date;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(String startDate, String endDate);
    }
}
