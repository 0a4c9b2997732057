package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout v1's RefreshHeader: the view shown above the content while
 * pulling down and refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
