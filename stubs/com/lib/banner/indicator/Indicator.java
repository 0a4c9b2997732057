package com.lib.banner.indicator;

import android.view.View;

/**
 * Stand-in for the maker's banner indicator type: a view the Banner lays over its bottom edge and
 * tells which page is showing.
 */
public interface Indicator {
    View getIndicatorView();

    /** count pages, current is the real position of the page shown. */
    void onPageChanged(int count, int current);
}
