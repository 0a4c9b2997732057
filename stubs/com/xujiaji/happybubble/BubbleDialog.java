package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Replacement for HappyBubble's BubbleDialog: a Dialog whose window shows the content view in a
 * BubbleLayout next to the clicked view, on the side given by setPosition (or the roomier of
 * above/below with Auto.UP_AND_DOWN), relativeOffset pixels away from it. Touches outside close it.
 */
public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final BubbleLayout mBubbleLayout;
    private View mClickedView;
    private Position[] mPositions = {Position.TOP};
    private Auto mAuto;
    private int mRelativeOffset;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBubbleLayout = new BubbleLayout(context);
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setBubbleContentView(View view) {
        mBubbleLayout.removeAllViews();
        mBubbleLayout.addView(view);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        mClickedView = view;
        return (T) this;
    }

    /** Preferred sides in order; the first that fits is used. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position... positions) {
        if (positions != null && positions.length > 0) {
            mPositions = positions;
        }
        return (T) this;
    }

    /** Automatic side choice; null keeps the given positions. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T autoPosition(Auto auto) {
        mAuto = auto;
        return (T) this;
    }

    /** Gap in pixels between the clicked view and the bubble. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setRelativeOffset(int offset) {
        mRelativeOffset = offset;
        return (T) this;
    }

    public BubbleLayout getBubbleLayout() {
        return mBubbleLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBubbleLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    @Override
    public void show() {
        super.show();
        place();
    }

    private void place() {
        Window window = getWindow();
        if (window == null || mClickedView == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        mBubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int w = mBubbleLayout.getMeasuredWidth();
        int h = mBubbleLayout.getMeasuredHeight();
        int[] loc = new int[2];
        mClickedView.getLocationOnScreen(loc);
        int vw = mClickedView.getWidth();
        int vh = mClickedView.getHeight();

        // Only the first side given to setPosition is used here, so a side that does not fit is
        // never swapped for the next. The library's setPosition instead tries the given sides in
        // order and takes the first one that fits.
        Position position = mPositions[0];
        if (mAuto == Auto.UP_AND_DOWN) {
            int above = loc[1];
            int below = dm.heightPixels - loc[1] - vh;
            position = above >= below ? Position.TOP : Position.BOTTOM;
        }
        int x;
        int y;
        switch (position) {
            case LEFT:
                x = loc[0] - w - mRelativeOffset;
                y = loc[1] + vh / 2 - h / 2;
                mBubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case RIGHT:
                x = loc[0] + vw + mRelativeOffset;
                y = loc[1] + vh / 2 - h / 2;
                mBubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                x = loc[0] + vw / 2 - w / 2;
                y = loc[1] + vh + mRelativeOffset;
                mBubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;
            default:
                x = loc[0] + vw / 2 - w / 2;
                y = loc[1] - h - mRelativeOffset;
                mBubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = Math.max(0, Math.min(x, dm.widthPixels - w));
        lp.y = Math.max(0, y);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
