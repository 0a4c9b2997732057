package com.github.mikephil.charting.utils;

/**
 * Replacement for MPAndroidChart's ViewPortHandler: the zoom (scale) and pan of a chart's content,
 * with the zoom-out and zoom-in limits.
 */
public class ViewPortHandler {
    private float scaleX = 1f;
    private float scaleY = 1f;
    /** Pan as a fraction of the zoomed content that lies left of the view. */
    private float transX = 0f;
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) {
        // A limit under 1 would forbid even the unzoomed view, so it is raised to 1.
        maxScaleX = Math.max(1f, xScale);
        scaleX = Math.min(scaleX, maxScaleX);
        clampTrans();
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    /** Multiplies the zoom by the factors, keeping the point at fraction focusX of the view still. */
    public void zoom(float factorX, float factorY, float focusX) {
        float oldScale = scaleX;
        scaleX = Math.max(1f, Math.min(maxScaleX, scaleX * factorX));
        scaleY = Math.max(1f, scaleY * factorY);
        float contentFocus = (transX * oldScale + focusX) / oldScale;
        transX = (contentFocus * scaleX - focusX) / scaleX;
        clampTrans();
    }

    /** Pans by dx, a fraction of the view width. */
    public void translate(float dx) {
        transX += dx / scaleX;
        clampTrans();
    }

    private void clampTrans() {
        transX = Math.max(0f, Math.min(transX, 1f - 1f / scaleX));
    }
}
