/*
 * Another top-edge drag handle with the same touch flow as MoveLayout2. ACTION_DOWN records the
 * view's bounds and which band was touched. ACTION_MOVE shifts the top by the raw vertical delta
 * when the top band was hit, then re-applies the bounds as layout params. ACTION_UP only requests
 * a layout. The 0–100 value is computed inside top() and delivered only through onMoved; it is
 * neither kept in a field nor reported on release.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dalronex.light.utils.LogUtils;

public class MoveLayoutOdm extends RelativeLayout {

    private static final String TAG = "tzz_MoveLayout3";
    private OnMoveListener onMoveListener;

    private static final int TOP = 21;
    private static final int LEFT = 22;
    private static final int RIGHT = 24;
    private static final int BOTTOM = 23;
    private static final int CENTER = 25;
    private int dragDirection = 0;
    private int lastX;
    private int lastY;
    private int oriLeft;
    private int oriRight;
    private int oriTop;
    private int oriBottom;
    private int touchAreaLength = 200;
    private int minHeight = 100;

    public MoveLayoutOdm(Context context) {
        super(context);
    }

    public MoveLayoutOdm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayoutOdm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d(TAG, "onTouchEvent: down height=" + getHeight() + "/oriTop=" + oriTop + "/oriBottom=" + oriBottom);
                oriLeft = getLeft();
                oriRight = getRight();
                // Bounds come from the current layout position, so the handle must be laid out
                // before a drag means anything.
                oriTop = getTop();
                oriBottom = getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                dragDirection = getDirection((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG, "onTouchEvent: move");
                // A raw-coordinate delta stays correct while the view moves under the finger.
                int ea = y - lastY;
                lastX = x;
                lastY = y;
                if (dragDirection == TOP) {
                    top(ea);
                }
                // Re-applied on every move, keeping the bottom fixed while the top follows the
                // finger.
                LayoutParams layoutParams = new LayoutParams(oriRight - oriLeft, oriBottom - oriTop);
                layoutParams.setMargins(oriLeft, oriTop, 0, 0);
                this.setLayoutParams(layoutParams);
                LogUtils.d(TAG, "onTouchEvent: marginLeft=" + oriLeft + "  marginTop" + oriTop);

                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG, "onTouchEvent: up");
                this.requestLayout();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void top(int ea) {
        oriTop = oriTop + ea;
        if (oriTop < 0) {
            oriTop = 0;
        }
        // Keeps the view at least minHeight tall; this wins over the clamp at 0.
        if (oriBottom - oriTop < minHeight) {
            oriTop = oriBottom - minHeight;
        }
        // For example, oriBottom 600 and oriTop 200 give (600-200-100)*100/500 = 60; a top of 0
        // gives 100.
        int brightness = (oriBottom - oriTop - minHeight) * 100 / (oriBottom - minHeight);
        LogUtils.v(TAG, "亮度：" + brightness);
        if (onMoveListener != null) {
            onMoveListener.onMoved(brightness);
        }
    }

    //判断触碰点在哪个区域，上下左右中，或不是触碰点
    private int getDirection(int x, int y) {
        LogUtils.v(TAG, "getDirection  X=" + x + "/y=" + y);

        int left = getLeft();
        int right = getRight();
        int bottom = getBottom();
        int top = getTop();
        // The top band is tested before the right and bottom bands, so it wins where they overlap.
        if (y < touchAreaLength) {
            requestLayout();
            return TOP;
        }
        if (right - left - x < touchAreaLength) {
            requestLayout();
            return RIGHT;
        }

        if (bottom - top - y < touchAreaLength) {
            requestLayout();
            return BOTTOM;
        }

        return CENTER;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);


    }

    interface OnMoveListener {
        /**
         * Receives the truncated value on every top-edge move.
         */
        void onMoved(int brightness);

        void onSingClick();

        void onActionUp(float x, float y);
    }
}
