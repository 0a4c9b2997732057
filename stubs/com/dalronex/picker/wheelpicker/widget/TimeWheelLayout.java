package com.dalronex.picker.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalronex.picker.wheelpicker.contract.OnTimeSelectedListener;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's picker module TimeWheelLayout: an hour wheel and a minute wheel that
 * keep the picked time within the range given by setRange, in steps given by setTimeStep. The
 * second is the default time's second. Turning a wheel tells the OnTimeSelectedListener; setting
 * a range does not.
 */
public class TimeWheelLayout extends LinearLayout {
    private final NumberWheel mHourWheel;
    private final NumberWheel mMinuteWheel;
    private TimeEntity mStart = TimeEntity.target(0, 0, 0);
    private TimeEntity mEnd = TimeEntity.target(23, 59, 59);
    private int mHourStep = 1;
    private int mMinuteStep = 1;
    private int mSecond;
    private OnTimeSelectedListener mListener;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mHourWheel = new NumberWheel(context);
        mMinuteWheel = new NumberWheel(context);
        addView(mHourWheel);
        addView(mMinuteWheel);
        mHourWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillMinutes(mMinuteWheel.getSelectedValue());
            notifySelected();
        });
        mMinuteWheel.setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
        fillHours(0, 0);
    }

    /** Range from start to end, with def selected (clamped into the range). */
    public void setRange(TimeEntity start, TimeEntity end, TimeEntity def) {
        mStart = start;
        mEnd = end;
        TimeEntity selected = def == null ? start : def;
        mSecond = selected.getSecond();
        fillHours(selected.getHour(), selected.getMinute());
    }

    /** Steps between the hours, minutes and seconds offered; the current choice is kept. */
    public void setTimeStep(int hourStep, int minuteStep, int secondStep) {
        mHourStep = Math.max(1, hourStep);
        mMinuteStep = Math.max(1, minuteStep);
        fillHours(getSelectedHour(), getSelectedMinute());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedHour() {
        return mHourWheel.getSelectedValue();
    }

    public int getSelectedMinute() {
        return mMinuteWheel.getSelectedValue();
    }

    private void fillHours(int hour, int minute) {
        List<Integer> hours = new ArrayList<>();
        for (int h = mStart.getHour(); h <= mEnd.getHour(); h += mHourStep) {
            hours.add(h);
        }
        mHourWheel.setValues(hours, hour);
        fillMinutes(minute);
    }

    private void fillMinutes(int minute) {
        int hour = getSelectedHour();
        int from = hour == mStart.getHour() ? mStart.getMinute() : 0;
        int to = hour == mEnd.getHour() ? mEnd.getMinute() : 59;
        List<Integer> minutes = new ArrayList<>();
        // Minutes on the step grid (0, step, 2*step ...) inside the hour's part of the range.
        for (int m = 0; m <= 59; m += mMinuteStep) {
            if (m >= from && m <= to) {
                minutes.add(m);
            }
        }
        if (minutes.isEmpty()) {
            minutes.add(from);
        }
        mMinuteWheel.setValues(minutes, minute);
    }

    private void notifySelected() {
        if (mListener != null) {
            mListener.onTimeSelected(getSelectedHour(), getSelectedMinute(), mSecond);
        }
    }
}
