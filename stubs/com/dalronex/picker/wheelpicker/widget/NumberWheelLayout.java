package com.dalronex.picker.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dalronex.picker.wheelpicker.contract.OnNumberSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's picker module NumberWheelLayout: one wheel of the numbers 0 to 100 in
 * steps of 1 (the percentage the PWM dialog picks), so a number's position equals its value.
 * Turning the wheel tells the OnNumberSelectedListener.
 */
public class NumberWheelLayout extends LinearLayout {
    private static final int MIN = 0;
    private static final int MAX = 100;
    private final NumberWheel mWheel;
    private final List<Integer> mNumbers = new ArrayList<>();
    private OnNumberSelectedListener mListener;

    public NumberWheelLayout(Context context) {
        this(context, null);
    }

    public NumberWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        for (int i = MIN; i <= MAX; i++) {
            mNumbers.add(i);
        }
        mWheel = new NumberWheel(context);
        mWheel.setValues(mNumbers, MIN);
        addView(mWheel);
        mWheel.setOnValueChangedListener((p, o, n) -> {
            if (mListener != null) {
                mListener.onNumberSelected(n, mNumbers.get(n));
            }
        });
    }

    public void setDefaultPosition(int position) {
        mWheel.setValue(Math.max(0, Math.min(mNumbers.size() - 1, position)));
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        mListener = listener;
    }
}
