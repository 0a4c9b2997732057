package com.dalronex.picker.wheelpicker.contract;

/**
 * Stand-in for the maker's picker module: told the time whenever the user turns a time wheel.
 */
public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
