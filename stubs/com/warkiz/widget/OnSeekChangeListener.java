package com.warkiz.widget;

/**
 * Replacement for IndicatorSeekBar's listener: progress changes and the start/end of a drag.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
