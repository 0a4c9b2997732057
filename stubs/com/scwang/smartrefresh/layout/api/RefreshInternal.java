package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout v1's RefreshInternal: what SmartRefreshLayout needs from its header
 * and footer views.
 */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** colors[0] is the background, colors[1] the text colour. */
    void setPrimaryColors(int... colors);
}
