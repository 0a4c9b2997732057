package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout v1's RefreshFooter: the view shown below the content while
 * pulling up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {

    /** Shows (or clears) the "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
