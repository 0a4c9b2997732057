package com.dalronex.picker.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's picker module TimeWheelLayout2: the second time-wheel layout of the
 * ODM mode screen, with the same range, selection and listener as TimeWheelLayout.
 */
public class TimeWheelLayout2 extends TimeWheelLayout {

    public TimeWheelLayout2(Context context) {
        super(context);
    }

    public TimeWheelLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
