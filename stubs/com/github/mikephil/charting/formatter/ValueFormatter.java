package com.github.mikephil.charting.formatter;

/**
 * Replacement for MPAndroidChart's ValueFormatter: turns an axis value into its label.
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
