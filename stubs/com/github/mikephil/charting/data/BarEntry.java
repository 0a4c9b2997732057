package com.github.mikephil.charting.data;

/**
 * Replacement for MPAndroidChart's BarEntry: one bar at x with height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
