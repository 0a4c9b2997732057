package com.dalronex.picker.wheelpicker.contract;

/**
 * Stand-in for the maker's picker module: told the position and number whenever the user turns a
 * number wheel.
 */
public interface OnNumberSelectedListener {
    void onNumberSelected(int position, Number item);
}
