package com.daasuu.bl;

/**
 * Replacement for BubbleLayout's ArrowDirection: the side of the bubble the arrow points out of.
 */
public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
