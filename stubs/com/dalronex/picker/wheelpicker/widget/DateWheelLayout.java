package com.dalronex.picker.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalronex.picker.wheelpicker.contract.OnDateSelectedListener;
import com.dalronex.picker.wheelpicker.entity.DateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the maker's picker module DateWheelLayout: year, month and day wheels that keep the
 * picked date within the range given by setRange. Until a range is set, the range is the default
 * value alone. Turning a wheel tells the OnDateSelectedListener; setting values does not.
 */
public class DateWheelLayout extends LinearLayout {
    private final NumberWheel mYearWheel;
    private final NumberWheel mMonthWheel;
    private final NumberWheel mDayWheel;
    private DateEntity mStart;
    private DateEntity mEnd;
    private boolean mRangeSet;
    private OnDateSelectedListener mListener;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearWheel = new NumberWheel(context);
        mMonthWheel = new NumberWheel(context);
        mDayWheel = new NumberWheel(context);
        addView(mYearWheel);
        addView(mMonthWheel);
        addView(mDayWheel);
        mYearWheel.setOnValueChangedListener((p, o, n) -> {
            fillMonths(getSelectedMonth(), getSelectedDay());
            notifySelected();
        });
        mMonthWheel.setOnValueChangedListener((p, o, n) -> {
            fillDays(getSelectedDay());
            notifySelected();
        });
        mDayWheel.setOnValueChangedListener((p, o, n) -> notifySelected());
        DateEntity today = DateEntity.today();
        mStart = today;
        mEnd = today;
        select(today);
    }

    /** Range from start to end; the current choice is kept, clamped into the range. */
    public void setRange(DateEntity start, DateEntity end) {
        DateEntity current = DateEntity.target(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        mStart = start;
        mEnd = end;
        mRangeSet = true;
        select(current);
    }

    public void setDefaultValue(DateEntity date) {
        if (!mRangeSet) {
            mStart = date;
            mEnd = date;
        }
        select(date);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedYear() {
        return mYearWheel.getSelectedValue();
    }

    public int getSelectedMonth() {
        return mMonthWheel.getSelectedValue();
    }

    public int getSelectedDay() {
        return mDayWheel.getSelectedValue();
    }

    private void select(DateEntity date) {
        DateEntity d = date;
        if (d.toValue() < mStart.toValue()) {
            d = mStart;
        } else if (d.toValue() > mEnd.toValue()) {
            d = mEnd;
        }
        mYearWheel.setValues(range(mStart.getYear(), mEnd.getYear()), d.getYear());
        fillMonths(d.getMonth(), d.getDay());
    }

    private void fillMonths(int month, int day) {
        int year = getSelectedYear();
        int from = year == mStart.getYear() ? mStart.getMonth() : 1;
        int to = year == mEnd.getYear() ? mEnd.getMonth() : 12;
        mMonthWheel.setValues(range(from, to), month);
        fillDays(day);
    }

    private void fillDays(int day) {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int from = year == mStart.getYear() && month == mStart.getMonth() ? mStart.getDay() : 1;
        int to = year == mEnd.getYear() && month == mEnd.getMonth() ? mEnd.getDay() : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayWheel.setValues(range(from, to), day);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        if (list.isEmpty()) {
            list.add(from);
        }
        return list;
    }

    private void notifySelected() {
        if (mListener != null) {
            mListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
