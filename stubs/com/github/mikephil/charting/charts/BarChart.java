package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Replacement for MPAndroidChart's BarChart: draws each entry as a bar of the data's bar width,
 * the selected bar in its data set's highlight colour.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Widens the x range by half a bar on each side so the edge bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /**
     * Bars here are single values (never stacked), so the whole bar is highlighted either way and
     * the setting changes nothing.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected float getXPadding() {
        return fitBars && mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float span = mXMax - mXMin;
        float halfWidth = span == 0 ? mContent.width() / 4f
                : mData.getBarWidth() / 2f / span * mContent.width() * mViewPortHandler.getScaleX();
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float cx = xToPixel(e.getX());
                mPaint.setColor(isHighlighted(s, e) ? set.getHighLightColor() : set.getColor());
                canvas.drawRect(cx - halfWidth, yToPixel(e.getY()), cx + halfWidth, yToPixel(Math.max(0f, mYMin)), mPaint);
            }
            drawValues(canvas, set, mPhaseX);
        }
    }
}
