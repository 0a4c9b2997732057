package com.github.mikephil.charting.data;

/**
 * Replacement for MPAndroidChart's BaseEntry: a y value with an optional payload object that the
 * app reads back on selection.
 */
public abstract class BaseEntry {
    private final float y;
    private final Object data;

    protected BaseEntry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
