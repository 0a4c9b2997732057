package com.warkiz.widget;

/**
 * Stand-in for the project's IndicatorSeekBar indicator display type: each type carries the text
 * format ("cmd") that IndicatorSeekBar.setIndicatorTextFormat takes; ${PROGRESS} in it is
 * replaced by the current progress.
 */
public enum IndicatorDisplayType {
    /** Indicator text above the thumb showing the bare progress number. */
    TOP_TV2("${PROGRESS}");

    private final String cmd;

    IndicatorDisplayType(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
