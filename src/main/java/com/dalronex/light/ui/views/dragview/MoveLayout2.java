/*
 * Drag handle like MoveLayout, but continuous. A touch in the top 200 px band at ACTION_DOWN arms
 * a top-edge drag. Each ACTION_MOVE then shifts the top by the raw vertical delta through top(),
 * which clamps it and reports an unrounded 0–100 value and the new top via onMoved. ACTION_UP
 * recomputes the value and reports it through onMovedOver. Bounds captured at ACTION_DOWN live in
 * the ori* fields and are written back as layout params on every move; DragViewTemp listens to
 * both callbacks.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dalronex.light.utils.LogUtils;

/**
 * 定制拖动调节滚动条高度
 */
public class MoveLayout2 extends RelativeLayout {

    private static final String TAG = "tzz_MoveLayout2";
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
    private int oriBottom = 100;
    private long downTime;
    private int brightness;
    /**
     * Used only in log output.
     */
    private String name;
    private final int touchAreaLength = 200;
    private final int minHeight = 100;

    public MoveLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoveLayout2(Context context, String name, int top, int bottom, int width) {
        super(context);
        this.name = name;
        initTouch(top, bottom, width);
        LogUtils.v(TAG, "MoveLayout2(),oriLeft=" + oriLeft + ";oriRight=" + oriRight + "/oriTop=" + top + ";oriBottom=" + bottom);
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    /**
     * Seeds the bounds from the constructor; each ACTION_DOWN overwrites them with the view's
     * actual position.
     */
    private void initTouch(int top, int bottom, int width) {
        oriLeft = 0;
        oriRight = width;
        oriTop = top;
        oriBottom = bottom;
        lastY = 1173;
        lastX = 402;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d(TAG, "onTouchEvent: down height=" + getHeight() + "/oriTop=" + oriTop + "/oriBottom=" + oriBottom);
                downTime = System.currentTimeMillis();
                oriLeft = getLeft();
                oriRight = getRight();
                oriTop = getTop();
                oriBottom = getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                // getX/getY are relative to this view, which is what getDirection's band checks
                // expect.
                dragDirection = getDirection((int) event.getX(), (int) event.getY());
                LogUtils.v(TAG, "oriLeft=" + oriLeft + ";oriRight=" + oriRight + "oriTop=" + oriTop + "oriBottom=" + oriBottom + "lastY=" + lastY + "lastX=" + lastX);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.d(TAG, "onTouchEvent: move");
                // The delta uses raw screen coordinates, so it stays correct while the view moves
                // with the finger.
                int ea = y - lastY;
                lastX = x;
                lastY = y;
                if (dragDirection == TOP) {
                    top(ea);
                }
                // Runs for every direction; when the drag is not TOP, the bounds are still the
                // ACTION_DOWN snapshot, so the view stays where it is.
                LayoutParams layoutParams = new LayoutParams(oriRight - oriLeft, oriBottom - oriTop);
                layoutParams.setMargins(oriLeft, oriTop, 0, 0);
                this.setLayoutParams(layoutParams);
                LogUtils.d(TAG, "onTouchEvent: marginLeft=" + oriLeft + "  marginTop" + oriTop);

                break;
            case MotionEvent.ACTION_UP:
                LogUtils.d(TAG, "onTouchEvent: up");
                this.requestLayout();
                if (dragDirection == TOP) {
                    // Same formula as in top(), recomputed from the final bounds so the released
                    // value matches the last one reported.
                    brightness = (oriBottom - oriTop - minHeight) * 100 / (oriBottom - minHeight);
                    LogUtils.v(TAG, "亮度：" + brightness);
                    if (onMoveListener != null) {
                        onMoveListener.onMovedOver(brightness);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void top(int ea) {
        oriTop = oriTop + ea;
        if (oriTop < 0) {
            oriTop = 0;
        }
        // Keeps at least minHeight between top and bottom; this overrides the clamp at 0 when both
        // apply.
        if (oriBottom - oriTop < minHeight) {
            oriTop = oriBottom - minHeight;
        }
        // Truncated integer value: oriTop 350 and oriBottom 1100 give 650*100/1000 = 65. oriTop 0
        // gives 100, and oriTop = oriBottom - 100 gives 0.
        brightness = (oriBottom - oriTop - minHeight) * 100 / (oriBottom - minHeight);
        LogUtils.v(TAG, brightness + ">>>oriTop=" + oriTop + ";oriBottom=" + oriBottom);
        if (onMoveListener != null) {
            // oriTop is passed on so DragViewTemp can place its label.
            onMoveListener.onMoved(brightness, oriTop);
        }
    }

    public void updateLayout(int width) {
        LogUtils.v(TAG, "updateLayout()" + name + ";with=" + width + "/height=" + (oriBottom - oriTop));
        LogUtils.v(TAG, "updateLayout(),oriLeft=" + oriLeft + ";oriRight=" + oriRight + "/oriTop=" + oriTop + ";oriBottom=" + oriBottom);
        LayoutParams layoutParams = new LayoutParams(width, oriBottom - oriTop);
        layoutParams.setMargins(oriLeft, oriTop, 0, 0);
        this.setLayoutParams(layoutParams);
    }

    //判断触碰点在哪个区域，上下左右中，或不是触碰点
    private int getDirection(int x, int y) {
        LogUtils.v(TAG, "getDirection  X=" + x + "/y=" + y);

        int left = getLeft();
        int right = getRight();
        int bottom = getBottom();
        int top = getTop();
        // The top band is tested first, so it wins over the right and bottom bands.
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
        void onMoved(int brightness, int top);

        void onMovedOver(int brightness);

    }
}
