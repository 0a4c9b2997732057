package com.lib.swipemenu;

/**
 * Stand-in for the maker's swipe-menu state: whether a row's menu is shown.
 */
public enum State {
    /** The right menu is swiped open. */
    RIGHTOPEN,
    CLOSE
}
