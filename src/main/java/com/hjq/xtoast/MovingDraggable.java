/*
 * Moves the window with the finger. On down it records where the touch landed inside the view. On
 * each move it places the window so that point stays under the finger, with raw Y reduced by the
 * status bar height. For example, a down at (20, 10), then a raw move to (300, 500) with a 60 px
 * bar, gives the location (280, 430).
 */
package com.hjq.xtoast;

import android.view.MotionEvent;
import android.view.View;

/**
 *    desc   : 移动位置行为业务处理
 */
public class MovingDraggable extends BaseDraggable {

    private float mViewDownX;
    private float mViewDownY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mViewDownX = event.getX();
                mViewDownY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY() - getStatusBarHeight();
                updateLocation(rawX - mViewDownX, rawY - mViewDownY);
                return false;
            case MotionEvent.ACTION_UP:
                // Returns isTouchMove's result, so a true value consumes the up event.
                return isTouchMove(mViewDownX, event.getX(), mViewDownY, event.getY());
            default:
                break;
        }
        return false;
    }
}
