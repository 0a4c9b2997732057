package com.hjq.xtoast;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Replacement for hjq XToast's BaseDraggable (here in com.hjq.xtoast): a touch listener whose
 * subclasses move an XToast window (see MovingDraggable), with the helpers they use. The app sets
 * no such listener on a window, so nothing attaches one here.
 */
public abstract class BaseDraggable implements View.OnTouchListener {

    private XToast<?> mToast;

    /** Height of the status bar above the activity's content, 0 when none is shown. */
    protected int getStatusBarHeight() {
        Rect frame = new Rect();
        mToast.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /** Moves the window's top-left corner to (x, y) on the screen. */
    protected void updateLocation(float x, float y) {
        WindowManager.LayoutParams params = mToast.getWindowParams();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = (int) x;
        params.y = (int) y;
        mToast.update();
    }

    /** Whether the finger moved further than the touch slop between down and up. */
    protected boolean isTouchMove(float downX, float upX, float downY, float upY) {
        int slop = ViewConfiguration.get(mToast.getActivity()).getScaledTouchSlop();
        return Math.abs(downX - upX) >= slop || Math.abs(downY - upY) >= slop;
    }
}
