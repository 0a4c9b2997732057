/*
 * Wraps Android's SeekBar: each progress change refreshes the Indicator, centred over the thumb by
 * progress fraction and track width, then reaches the listener. Progress is whole, so
 * setProgress(2.6f) shows 3 where the library keeps floats, and only ${PROGRESS} is filled in.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Replacement for IndicatorSeekBar on Android's SeekBar: keeps an Indicator whose text (the
 * format with ${PROGRESS} filled in) follows the thumb, and reports changes to an
 * OnSeekChangeListener.
 */
public class IndicatorSeekBar extends SeekBar {
    private static final String PROGRESS = "${PROGRESS}";
    private final Indicator mIndicator;
    private String mTextFormat = PROGRESS;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicator = new Indicator(context);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateIndicator();
                if (mListener != null) {
                    mListener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
        updateIndicator();
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setIndicatorTextFormat(String format) {
        mTextFormat = format == null ? PROGRESS : format;
        updateIndicator();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateIndicator();
    }

    private void updateIndicator() {
        if (mIndicator == null) {
            return;
        }
        int range = getMax() - getMin();
        float fraction = range <= 0 ? 0f : (getProgress() - getMin()) / (float) range;
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        mIndicator.update(mTextFormat.replace(PROGRESS, String.valueOf(getProgress())),
                getLeft() + getPaddingLeft() + fraction * Math.max(0f, track));
    }
}
