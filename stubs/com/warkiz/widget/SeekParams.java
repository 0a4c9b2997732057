package com.warkiz.widget;

/**
 * Replacement for IndicatorSeekBar's SeekParams: what onSeeking reports.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final float progressFloat;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        // progressFloat is only the whole progress here, never the fractional value the library's
        // float progress can carry.
        this.progressFloat = progress;
        this.fromUser = fromUser;
    }
}
