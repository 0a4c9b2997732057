package com.github.mikephil.charting.data;

/**
 * Replacement for MPAndroidChart's Entry: one (x, y) point plus the payload given by the app.
 */
public class Entry extends BaseEntry {
    private final float x;

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + getY();
    }
}
