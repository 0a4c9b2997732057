/*
 * Stands in for MPAndroidChart's chart base: a View that keeps the chart data and settings, works
 * out a content rectangle in onDraw, and draws axes, grid, legend and description around the
 * series a subclass draws. Taps, drags and pinches become a selection or changes to the view port.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Replacement for MPAndroidChart's chart base: a View that holds the data and the settings the app
 * gives it, draws axes, grid, legend and description plainly in onDraw (subclasses draw the
 * series), selects the entry nearest to a tap, and zooms/pans along x within the view port limits.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight mHighlight;
    private OnChartValueSelectedListener mSelectionListener;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoom = true;
    private final float[] extraOffsets = new float[4];

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    /** Content area in pixels, set on each draw. */
    protected final RectF mContent = new RectF();
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performSelection(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapToZoom && (scaleXEnabled || scaleYEnabled)) {
                    zoomAt(1.4f, 1.4f, e.getX());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only along x here, while MPAndroidChart can also pan along y.
                if (dragEnabled && mContent.width() > 0) {
                    mViewPortHandler.translate(distanceX / mContent.width());
                    invalidate();
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                zoomAt(f, f, detector.getFocusX());
                return true;
            }
        });
    }

    private void zoomAt(float fx, float fy, float px) {
        // With pinch zoom both axes follow the gesture; otherwise each axis only if enabled.
        float sx = pinchZoom || scaleXEnabled ? fx : 1f;
        float sy = pinchZoom || scaleYEnabled ? fy : 1f;
        float focus = mContent.width() > 0 ? (px - mContent.left) / mContent.width() : 0f;
        mViewPortHandler.zoom(sx, sy, Math.max(0f, Math.min(1f, focus)));
        invalidate();
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Marks the entry h points at as selected (null clears it) without calling the listener. */
    public void highlightValue(Highlight h) {
        mHighlight = h;
        invalidate();
    }

    /** Extra space in dp around the content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** Grows the series from left to right over durationX ms and upward over durationY ms. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator ax = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        ax.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator ay = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        ay.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        ax.start();
        ay.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** Selects the entry whose x is nearest the tap, or clears the selection. */
    private void performSelection(float px, float py) {
        // Here the entry is chosen by horizontal pixel distance alone, with no distance limit,
        // whereas MPAndroidChart also weighs y and ignores taps farther than its maximum highlight
        // distance.
        if (!mContent.contains(px, py)) {
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(xToPixel(e.getX()) - px);
                if (d < bestDist) {
                    bestDist = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null || mHighlight != null && mHighlight.getDataSetIndex() == bestSet && mHighlight.getX() == best.getX()) {
            // Tapping the selected entry again (or nothing selectable) clears the selection.
            highlightValue(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
        highlightValue(h);
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(best, h);
        }
    }

    protected boolean isHighlighted(int dataSetIndex, Entry e) {
        return mHighlight != null && mHighlight.getDataSetIndex() == dataSetIndex && mHighlight.getX() == e.getX();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** Extra x range on each side of the data, in x units. */
    protected float getXPadding() {
        return 0f;
    }

    protected float xToPixel(float x) {
        float span = mXMax - mXMin;
        float frac = span == 0 ? 0.5f : (x - mXMin) / span;
        return mContent.left + (frac - mViewPortHandler.getTransX()) * mViewPortHandler.getScaleX() * mContent.width();
    }

    protected float yToPixel(float y) {
        float span = mYMax - mYMin;
        float frac = span == 0 ? 0f : (y - mYMin) / span;
        return mContent.bottom - frac * mContent.height() * mViewPortHandler.getScaleY() * mPhaseY;
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn, unlike MPAndroidChart, which shows its no-data
        // text.
        if (mData == null) {
            return;
        }
        computeRanges();
        computeContent();
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(mContent.left, getPaddingTop(), mContent.right, mContent.bottom);
        drawData(canvas);
        canvas.restore();
        drawLegend(canvas);
        if (mDescription != null && mDescription.isEnabled()) {
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
        }
    }

    private void computeRanges() {
        float pad = getXPadding();
        mXMin = mXAxis.getAxisMinimum(mData.getXMin() - pad);
        mXMax = mXAxis.getAxisMaximum(mData.getXMax() + pad);
        // The y range comes only from the left axis and the data, reaches down to zero unless a
        // minimum is set, and gets no extra top or bottom space, unlike MPAndroidChart, which pads
        // by the axis space percentages and keeps a separate range for the right axis.
        mYMin = mAxisLeft.getAxisMinimum(Math.min(0f, mData.getYMin()));
        mYMax = mAxisLeft.getAxisMaximum(mData.getYMax());
    }

    private float labelHeight(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() ? dp(axis.getTextSize()) + dp(axis.getYOffset()) : 0f;
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        return mTextPaint.measureText(axis.getFormattedLabel(axis.getAxisMaximum(mYMax))) + dp(axis.getXOffset());
    }

    private void computeContent() {
        float left = getPaddingLeft() + dp(extraOffsets[0]) + yLabelWidth(mAxisLeft);
        float top = getPaddingTop() + dp(extraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(extraOffsets[2]) - yLabelWidth(mAxisRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom -= labelHeight(mXAxis);
        } else {
            top += labelHeight(mXAxis);
        }
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            float h = Math.max(dp(mLegend.getFormSize()), dp(mLegend.getTextSize())) + dp(mLegend.getYOffset());
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += h;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= h;
            }
        }
        mContent.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    private float[] labelValues(AxisBase axis, float min, float max) {
        int n = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] v = new float[n];
            for (int i = 0; i < n; i++) {
                v[i] = min + i * (max - min) / (n - 1);
            }
            return v;
        }
        // Labels are spaced by the raw step, so min 0, max 7 and 6 labels give 0, 1.4, 2.8, 4.2,
        // 5.6 and 7, while MPAndroidChart first rounds the step to a significant value.
        float step = (max - min) / (n - 1);
        if (axis.isGranularityEnabled()) {
            step = Math.max(step, axis.getGranularity());
        }
        if (step <= 0) {
            return new float[]{min};
        }
        int count = (int) Math.floor((max - min) / step + 0.001f) + 1;
        float[] v = new float[count];
        for (int i = 0; i < count; i++) {
            v[i] = min + i * step;
        }
        return v;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left == outside ? x - dp(axis.getXOffset()) : x + dp(axis.getXOffset());
        for (float v : labelValues(axis, mYMin, mYMax)) {
            float y = mContent.bottom - (mYMax == mYMin ? 0 : (v - mYMin) / (mYMax - mYMin)) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(v), labelX, y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float y = bottom ? mContent.bottom : mContent.top;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        float span = mXMax - mXMin;
        float visMin = mXMin + mViewPortHandler.getTransX() * span;
        float visMax = visMin + span / mViewPortHandler.getScaleX();
        float[] values = labelValues(mXAxis, visMin, visMax);
        float textY = bottom ? y + dp(mXAxis.getYOffset()) + mTextPaint.getTextSize() : y - dp(mXAxis.getYOffset());
        for (int i = 0; i < values.length; i++) {
            float px = xToPixel(values[i]);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            if (!mXAxis.isDrawLabelsEnabled()) {
                continue;
            }
            Paint.Align align = Paint.Align.CENTER;
            if (mXAxis.isAvoidFirstLastClippingEnabled() && values.length > 1) {
                if (i == 0) {
                    align = Paint.Align.LEFT;
                } else if (i == values.length - 1) {
                    align = Paint.Align.RIGHT;
                }
            }
            mTextPaint.setTextAlign(align);
            canvas.drawText(mXAxis.getFormattedLabel(values[i]), px, textY, mTextPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float form = dp(mLegend.getFormSize());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float gap = dp(6);
        float total = 0;
        float maxWidth = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            float w = form + gap + mTextPaint.measureText(String.valueOf(mData.getDataSetByIndex(s).getLabel())) + gap * 2;
            total += w;
            maxWidth = Math.max(maxWidth, w);
        }
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = vertical ? maxWidth : total;
        float rowH = Math.max(form, mTextPaint.getTextSize()) + gap;
        float height = vertical ? rowH * mData.getDataSetCount() : rowH;
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = getWidth() - getPaddingRight() - dp(mLegend.getXOffset()) - width;
                break;
            case CENTER:
                x = (getWidth() - width) / 2f;
                break;
            default:
                x = getPaddingLeft() + dp(mLegend.getXOffset());
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = getPaddingTop() + dp(mLegend.getYOffset());
                break;
            case CENTER:
                y = (getHeight() - height) / 2f;
                break;
            default:
                y = getHeight() - getPaddingBottom() - dp(mLegend.getYOffset()) - height;
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet set = mData.getDataSetByIndex(s);
            float cy = y + rowH / 2f;
            mPaint.setColor(set.getColor());
            mPaint.setStyle(Paint.Style.FILL);
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStrokeWidth(dp(2));
                canvas.drawLine(x, cy, x + form, cy, mPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
            } else {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
            }
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x + form + gap, cy + mTextPaint.getTextSize() / 3, mTextPaint);
            if (vertical) {
                y += rowH;
            } else {
                x += form + gap + mTextPaint.measureText(label) + gap * 2;
            }
        }
    }

    /** Draws each entry's y value above its point when the data set asks for values. */
    protected void drawValues(Canvas canvas, IDataSet set, float maxIndexFraction) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(9));
        mTextPaint.setColor(set.getColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int shown = (int) Math.ceil(set.getEntryCount() * maxIndexFraction);
        for (int i = 0; i < shown; i++) {
            Entry e = set.getEntryForIndex(i);
            // Values use the left axis formatter, a fixed 9dp size and the data set's colour,
            // while MPAndroidChart uses the data set's own value formatter, text size and value
            // colour.
            canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), xToPixel(e.getX()), yToPixel(e.getY()) - dp(4), mTextPaint);
        }
    }
}
