package com.github.mikephil.charting.components;

/**
 * Replacement for MPAndroidChart's Description: a text drawn in the chart's bottom right corner
 * while enabled.
 */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
