package com.xujiaji.happybubble;

/**
 * Replacement for HappyBubble's Auto: lets BubbleDialog pick the side with more room.
 */
public enum Auto {
    /** Above or below the clicked view, whichever has more space. */
    UP_AND_DOWN
}
