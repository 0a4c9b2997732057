package com.dalronex.picker.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the maker's picker module: one wheel (a NumberPicker) over a list of
 * int values, shown two digits wide.
 */
class NumberWheel extends NumberPicker {
    private List<Integer> mValues;

    NumberWheel(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows values and selects the one nearest to selected. */
    void setValues(List<Integer> values, int selected) {
        mValues = values;
        String[] labels = new String[values.size()];
        int index = 0;
        for (int i = 0; i < values.size(); i++) {
            labels[i] = String.format(Locale.getDefault(), "%02d", values.get(i));
            if (Math.abs(values.get(i) - selected) < Math.abs(values.get(index) - selected)) {
                index = i;
            }
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, values.size() - 1));
        setDisplayedValues(labels.length == 0 ? null : labels);
        setValue(index);
    }

    int getSelectedValue() {
        return mValues == null || mValues.isEmpty() ? 0 : mValues.get(getValue());
    }
}
