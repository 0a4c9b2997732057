package com.dalronex.picker.wheelpicker.contract;

/**
 * Stand-in for the maker's picker module: told the date (month 1-12) whenever the user turns a
 * date wheel.
 */
public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
