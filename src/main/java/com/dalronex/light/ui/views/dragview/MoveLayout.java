/*
 * Vertical drag handle whose top edge is pulled to set a value in steps of 10. ACTION_DOWN saves
 * the view's bounds and classifies the touch with getDirection; only a touch in the top band
 * causes changes. In that case each ACTION_MOVE passes the vertical delta to changeTop, which
 * clamps the top and derives a stepped brightness plus the top that matches that step. The layout
 * is re-set and onMoved fires only when the snapped top differs from the last one, and ACTION_UP
 * reports the value through endMove. The ori* fields carry state across the three event phases.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dalronex.light.utils.LogUtils;

public class MoveLayout extends RelativeLayout {

    private static final String TAG = "tzz_MoveLayout";
    private OnMoveListener onMoveListener;

    /**
     * Region codes returned by getDirection; only TOP leads to resizing.
     */
    private static final int TOP = 15;
    private static final int RIGHT = 18;
    private static final int BOTTOM = 17;
    private static final int CENTER = 19;
    private int dragDirection = 0;
    private int lastX;
    private int lastY;
    private int oriLeft = 100;
    private int oriRight = 200;
    private int oriTop = 100;
    private int oriBottom = 200;
    /**
     * Depth in pixels of each edge band tested by getDirection.
     */
    private final int touchAreaLength = 200;
    private final int minHeight = 100;//滚动条最小高度
    /**
     * Last snapped top sent to the listener; it is kept across gestures and compared with
     * oriMoveTop so repeated updates are skipped.
     */
    private int oriLastTop = 0;
    /**
     * Top edge that matches the current stepped brightness exactly; set by changeTop.
     */
    private int oriMoveTop = 100;
    private int brightness = 10;
    private int minValue = 10;//控制器最小值

    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoveLayout(Context context, int top, int bottom, int width, int brightness) {
        super(context);
        LogUtils.v(TAG, "MoveLayout(),oriLeft=" + oriLeft + ";oriRight=" + oriRight + "/oriTop=" + oriTop + ";oriBottom=" + oriBottom);
        initTouch(top, bottom, width);
        this.brightness = brightness;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    private void initTouch(int top, int bottom, int width) {
        // Seeds the bounds from the constructor arguments; dragDirection and lastX/lastY are
        // replaced on each ACTION_DOWN.
        oriLeft = 0;
        oriRight = width;
        oriTop = top;
        oriBottom = bottom;
        lastY = 1173;
        lastX = 402;
        dragDirection = getDirection(349, 915);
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
                oriTop = getTop();
                oriBottom = getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                dragDirection = getDirection((int) event.getX(), (int) event.getY());
                // Value from the current height: oriTop 400 and oriBottom 1100 give
                // (1100-400-100)*100/(1100-100) = 60. A top of 0 gives 100, and a height of
                // exactly minHeight gives 0. Requires oriBottom to differ from minHeight.
                brightness = (oriBottom - oriTop - minHeight) * 100 / (oriBottom - minHeight);
                // Rounds to the nearest 10; for example, 57 becomes 60 and 54 becomes 50.
                brightness = (int) Math.round(brightness / 10f) * 10;
                LogUtils.v(TAG, "按下亮度：" + brightness + ">>>" + oriLastTop + "方向》" + TOP + " ↑》" + BOTTOM + " ↓ 》" + RIGHT + "→ 》" + CENTER + "中 》" + dragDirection);
                LogUtils.v(TAG, "oriLeft=" + oriLeft + ";oriRight=" + oriRight + "oriTop=" + oriTop + "oriBottom=" + oriBottom + "lastY=" + lastY + "lastX=" + lastX);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG, "onTouchEvent: move");
                // Raw screen coordinates keep the delta correct while the view itself moves under
                // the finger.
                int ea = y - lastY;
                lastX = x;
                lastY = y;
                if (dragDirection == TOP) {
                    changeTop(ea);
                }
                if (dragDirection == TOP) {
                    // oriTop is reset to the snapped top only when the step changes. Until then,
                    // raw deltas keep adding to the unsnapped oriTop, so slow drags still cross a
                    // step.
                    if (oriMoveTop != oriLastTop && brightness >= minValue) {
                        oriLastTop = oriMoveTop;
                        oriTop = oriLastTop;
                        if (onMoveListener != null) {
                            onMoveListener.onMoved(brightness, oriMoveTop);
                        }
                        // Keeps the bottom fixed and moves the top by giving the view a new height
                        // and top margin.
                        LayoutParams layoutParams = new LayoutParams(oriRight - oriLeft, oriBottom - oriTop);
                        layoutParams.setMargins(oriLeft, oriTop, 0, 0);
                        this.setLayoutParams(layoutParams);
                        LogUtils.d(TAG, "onTouchEvent: marginLeft=" + oriLeft + "  marginTop" + oriTop);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG, "onTouchEvent: up");
                this.requestLayout();
                // endMove receives the value from the last processed move, or the value computed
                // at ACTION_DOWN if no move came.
                if (dragDirection == TOP) {
                    if (onMoveListener != null) {
                        onMoveListener.endMove(brightness);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void changeTop(int ea) {
        oriTop = oriTop + ea;
        if (oriTop < 0) {
            oriTop = 0;
        }
        // After oriTop is forced to 0 or more, this keeps the view at least minHeight tall; this
        // clamp wins if both apply.
        if (oriBottom - oriTop < minHeight) {
            oriTop = oriBottom - minHeight;
        }
        brightness = (oriBottom - oriTop - minHeight) * 100 / (oriBottom - minHeight);
        brightness = (int) Math.round(brightness / 10f) * 10;
        // Lower limit from setMinValue, 10 by default.
        if (brightness < minValue) {
            brightness = minValue;
        }
        // Converts the stepped value back into a top: oriBottom 1100 with brightness 60 gives 1000
        // - 600 = 400, so the handle snaps to step positions.
        oriMoveTop = oriBottom - minHeight - (oriBottom - minHeight) * brightness / 100;
        LogUtils.v(TAG, "移动亮度：" + brightness + ">>>" + oriMoveTop);
        LogUtils.v(TAG, "top(),oriLeft=" + oriLeft + ";oriRight=" + oriRight + "/oriTop=" + oriTop + ";oriBottom=" + oriBottom);
    }

    /**
     * Re-applies the stored bounds with a new width, keeping the left and top margins.
     */
    public void updateLayout(int width) {
        LogUtils.v(TAG, "updateLayout() >>>>>>" + ";with=" + width + "/height=" + (oriBottom - oriTop));
        LogUtils.v(TAG, "updateLayout(),oriLeft=" + oriLeft + ";oriRight=" + oriRight + "/oriTop=" + oriTop + ";oriBottom=" + oriBottom);
        LayoutParams layoutParams = new LayoutParams(width, oriBottom - oriTop);
        layoutParams.setMargins(oriLeft, oriTop, 0, 0);
        this.setLayoutParams(layoutParams);
    }

    //判断触碰点在哪个区域，上下左右中，或不是触碰点
    private int getDirection(int x, int y) {

        int left = getLeft();
        int right = getRight();
        int bottom = getBottom();
        int top = getTop();
        LogUtils.v(TAG, "getDirection  X=" + x + "/y=" + y + ">>>>>top=" + top + "/bottom=" + bottom + "/left=" + left + "/right=" + right);
        // x and y are relative to the view. The checks run top, then right, then bottom, so a
        // touch within 200 px of both the top and right edges counts as TOP.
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
        void onMoved(int brightness, int marginTop);

        void endMove(int brightness);
    }
}
