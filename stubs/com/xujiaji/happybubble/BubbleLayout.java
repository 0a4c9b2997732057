package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Replacement for HappyBubble's BubbleLayout: a FrameLayout that paints a rounded bubble with a
 * triangular "look" (arrow) on the side facing the clicked view, plus optional border and shadow.
 */
public class BubbleLayout extends FrameLayout {

    /** Side of the bubble the look sits on. */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Look mLook = Look.BOTTOM;
    private int mLookLength;
    private int mLookWidth;
    private int mBubblePadding;
    private int mBubbleColor = Color.WHITE;
    private int mBorderSize;
    private int mBorderColor = Color.GRAY;
    private int mShadowRadius;
    /**
     * The corner radius is fixed at 8 dp here and has no setter, unlike the library's bubble
     * layout, whose radius can be set.
     */
    private final int mRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mLookLength = (int) (13 * d);
        mLookWidth = (int) (17 * d);
        mBubblePadding = (int) (8 * d);
        mShadowRadius = (int) (3 * d);
        mRadius = (int) (8 * d);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public void setLook(Look look) {
        mLook = look;
        updatePadding();
    }

    public void setLookLength(int length) {
        mLookLength = length;
        updatePadding();
    }

    public void setBubblePadding(int padding) {
        mBubblePadding = padding;
        updatePadding();
    }

    public void setBubbleColor(int color) {
        mBubbleColor = color;
        invalidate();
    }

    public void setBubbleBorderSize(int size) {
        mBorderSize = size;
        invalidate();
    }

    public void setShadowRadius(int radius) {
        mShadowRadius = radius;
        updatePadding();
    }

    private void updatePadding() {
        int p = mBubblePadding + mShadowRadius;
        setPadding(p + (mLook == Look.LEFT ? mLookLength : 0), p + (mLook == Look.TOP ? mLookLength : 0),
                p + (mLook == Look.RIGHT ? mLookLength : 0), p + (mLook == Look.BOTTOM ? mLookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = mShadowRadius;
        RectF body = new RectF(s + (mLook == Look.LEFT ? mLookLength : 0), s + (mLook == Look.TOP ? mLookLength : 0),
                getWidth() - s - (mLook == Look.RIGHT ? mLookLength : 0), getHeight() - s - (mLook == Look.BOTTOM ? mLookLength : 0));
        Path path = new Path();
        path.addRoundRect(body, mRadius, mRadius, Path.Direction.CW);
        if (mLookLength > 0) {
            Path look = new Path();
            // The look is always drawn centered on its side of the body. The library's bubble
            // layout can instead move it along that side by a set look position.
            float cx = body.centerX();
            float cy = body.centerY();
            float w = mLookWidth / 2f;
            switch (mLook) {
                case LEFT:
                    look.moveTo(body.left, cy - w);
                    look.lineTo(body.left - mLookLength, cy);
                    look.lineTo(body.left, cy + w);
                    break;
                case TOP:
                    look.moveTo(cx - w, body.top);
                    look.lineTo(cx, body.top - mLookLength);
                    look.lineTo(cx + w, body.top);
                    break;
                case RIGHT:
                    look.moveTo(body.right, cy - w);
                    look.lineTo(body.right + mLookLength, cy);
                    look.lineTo(body.right, cy + w);
                    break;
                default:
                    look.moveTo(cx - w, body.bottom);
                    look.lineTo(cx, body.bottom + mLookLength);
                    look.lineTo(cx + w, body.bottom);
            }
            look.close();
            path.op(look, Path.Op.UNION);
        }
        mPaint.setColor(mBubbleColor);
        if (mShadowRadius > 0) {
            mPaint.setShadowLayer(mShadowRadius, 0, 0, Color.argb(80, 0, 0, 0));
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawPath(path, mPaint);
        if (mBorderSize > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderSize);
            canvas.drawPath(path, mBorderPaint);
        }
        super.onDraw(canvas);
    }
}
