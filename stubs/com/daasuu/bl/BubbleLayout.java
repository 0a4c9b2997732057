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
 * paints a white rounded bubble with an arrow near the start of its top side and pads its children
 * inside the bubble.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mArrowWidth;
    private final float mArrowHeight;
    private final float mArrowPosition;
    private final float mCornersRadius;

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
        int c = (int) mCornersRadius;
        setPadding(c, c + (int) mArrowHeight, c, c);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF body = new RectF(0, mArrowHeight, getWidth(), getHeight());
        Path path = new Path();
        path.addRoundRect(body, mCornersRadius, mCornersRadius, Path.Direction.CW);
        Path arrow = new Path();
        float p = mArrowPosition;
        float w = mArrowWidth / 2f;
        arrow.moveTo(p - w, body.top);
        arrow.lineTo(p, 0);
        arrow.lineTo(p + w, body.top);
        arrow.close();
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, mPaint);
        super.onDraw(canvas);
    }
}
