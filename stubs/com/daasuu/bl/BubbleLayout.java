package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Replacement for BubbleLayout's view: a FrameLayout (the root of the app's bubble_* layouts) that
 * paints a white rounded bubble with an arrow near the start of one side and pads its children
 * inside the bubble.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mArrowWidth;
    private final float mArrowHeight;
    private final float mArrowPosition;
    private final float mCornersRadius;
    private ArrowDirection mArrowDirection = ArrowDirection.TOP;
    private int mBubbleColor = Color.WHITE;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mArrowWidth = 8 * d;
        mArrowHeight = 8 * d;
        mArrowPosition = 12 * d;
        mCornersRadius = 4 * d;
        setWillNotDraw(false);
        updatePadding();
    }

    public void setArrowDirection(ArrowDirection direction) {
        mArrowDirection = direction;
        updatePadding();
    }

    public ArrowDirection getArrowDirection() {
        return mArrowDirection;
    }

    public void setBubbleColor(int color) {
        mBubbleColor = color;
        invalidate();
    }

    private void updatePadding() {
        int a = (int) mArrowHeight;
        int c = (int) mCornersRadius;
        setPadding(c + (mArrowDirection == ArrowDirection.LEFT ? a : 0), c + (mArrowDirection == ArrowDirection.TOP ? a : 0),
                c + (mArrowDirection == ArrowDirection.RIGHT ? a : 0), c + (mArrowDirection == ArrowDirection.BOTTOM ? a : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF body = new RectF(mArrowDirection == ArrowDirection.LEFT ? mArrowHeight : 0,
                mArrowDirection == ArrowDirection.TOP ? mArrowHeight : 0,
                getWidth() - (mArrowDirection == ArrowDirection.RIGHT ? mArrowHeight : 0),
                getHeight() - (mArrowDirection == ArrowDirection.BOTTOM ? mArrowHeight : 0));
        Path path = new Path();
        path.addRoundRect(body, mCornersRadius, mCornersRadius, Path.Direction.CW);
        Path arrow = new Path();
        float p = mArrowPosition;
        float w = mArrowWidth / 2f;
        switch (mArrowDirection) {
            case LEFT:
                arrow.moveTo(body.left, body.top + p - w);
                arrow.lineTo(0, body.top + p);
                arrow.lineTo(body.left, body.top + p + w);
                break;
            case RIGHT:
                arrow.moveTo(body.right, body.top + p - w);
                arrow.lineTo(getWidth(), body.top + p);
                arrow.lineTo(body.right, body.top + p + w);
                break;
            case BOTTOM:
                arrow.moveTo(body.left + p - w, body.bottom);
                arrow.lineTo(body.left + p, getHeight());
                arrow.lineTo(body.left + p + w, body.bottom);
                break;
            default:
                arrow.moveTo(body.left + p - w, body.top);
                arrow.lineTo(body.left + p, 0);
                arrow.lineTo(body.left + p + w, body.top);
        }
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        mPaint.setColor(mBubbleColor);
        canvas.drawPath(path, mPaint);
        super.onDraw(canvas);
    }
}
