/*
 * Draws a gray track, a blue segment between two thumb bitmaps and the thumbs, and lets one finger
 * drag one thumb at a time over whole steps. onSizeChanged fixes lineStart and lineLength, which
 * valueToX and xToValue both use to convert between steps and pixels. A touch-down chooses the
 * thumb and later moves go through moveThumb, which keeps smallRange at or below bigRange and
 * tells the listener. updateSeekValue sets both thumbs from code without calling the listener.
 */
package com.dalronex.light.ui.views.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalronex.light.R;

/**
 * Two-thumb bar over 0..16 hours that splits a night into three periods: 0..small, small..big
 * and big..16. Its geometry matches DoubleSlideSeekBar2, which shows the value of the thumb being
 * dragged: the track starts at half a thumb plus paddingLeft and a value v sits at
 * lineStart + (width - 2 * paddingLeft - thumbWidth) * v / 16.
 */
public class DoubleSlideSeekBar extends View {
    private static final int MAX = 16;
    /**
     * Also serves as the right padding, since twice this value is taken off the width.
     */
    private final int paddingLeft = 30;
    private final int paddingBottom = 10;

    private Bitmap bitmapThumb;
    private int bitmapWidth;
    private int bitmapHeight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int imageWidth;
    private int imageHeight;
    /**
     * Holds paddingLeft only until the first onSizeChanged moves it half a thumb further right.
     */
    private int lineStart = paddingLeft;
    private int lineLength;

    /**
     * Invariant kept by moveThumb and updateSeekValue: 0 <= smallRange <= bigRange <= MAX.
     */
    private int smallRange = 0;
    private int bigRange = MAX;
    /**
     * 0 none, 1 the small thumb, 2 the big thumb is being dragged.
     */
    private int dragging;
    private OnRangeListener onRangeListener;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleSlideSeekBar, defStyleAttr, 0);
        imageWidth = (int) ta.getDimension(R.styleable.DoubleSlideSeekBar_dssImageWidth, dip2px(context, 20));
        imageHeight = (int) ta.getDimension(R.styleable.DoubleSlideSeekBar_dssImageHeight, dip2px(context, 20));
        ta.recycle();
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.mipmap.mode_time_control);
        // The scaled size is held at one pixel or more, because createScaledBitmap rejects zero or
        // negative sizes.
        bitmapThumb = Bitmap.createScaledBitmap(source, Math.max(1, imageWidth), Math.max(1, imageHeight), true);
        bitmapWidth = bitmapThumb.getWidth();
        bitmapHeight = bitmapThumb.getHeight();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dip2px(context, 2));
        rangePaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        rangePaint.setStrokeWidth(dip2px(context, 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the view asks for room for two thumbs and padding on both sides.
            width = bitmapWidth * 2 + paddingLeft * 2;
        }
        int height = bitmapHeight + paddingBottom;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // An exact height smaller than one thumb plus the bottom padding is overridden. Under
            // AT_MOST the spec is ignored.
            height = Math.max(MeasureSpec.getSize(heightMeasureSpec), height);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lineStart = bitmapWidth / 2 + paddingLeft;
        // Example: w = 400, bitmapWidth = 60 gives lineStart = 60 and lineLength = 400 - 60 - 60 =
        // 280, so step 16 sits at 340, half a thumb plus padding from the right edge.
        lineLength = Math.max(0, w - paddingLeft * 2 - bitmapWidth);
    }

    private float valueToX(int value) {
        return lineStart + lineLength * value / (float) MAX;
    }

    private int xToValue(float x) {
        // The length is zero before layout or in a view narrower than its padding and a thumb, so
        // this guards the division.
        if (lineLength == 0) return 0;
        // Example with lineStart 60 and lineLength 280: x = 137 gives 77 * 16 / 280 = 4.4, rounded
        // to 4. A touch outside the track is clamped to 0 or 16.
        int value = Math.round((x - lineStart) * MAX / lineLength);
        return Math.max(0, Math.min(MAX, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumbs are drawn from the top, so both lines run through their vertical centre and
        // paddingBottom stays empty below.
        float y = bitmapHeight / 2f;
        canvas.drawLine(lineStart, y, lineStart + lineLength, y, linePaint);
        canvas.drawLine(valueToX(smallRange), y, valueToX(bigRange), y, rangePaint);
        canvas.drawBitmap(bitmapThumb, valueToX(smallRange) - bitmapWidth / 2f, 0, null);
        canvas.drawBitmap(bitmapThumb, valueToX(bigRange) - bitmapWidth / 2f, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can still move that way.
                float toSmall = Math.abs(x - valueToX(smallRange));
                float toBig = Math.abs(x - valueToX(bigRange));
                if (toSmall < toBig || (toSmall == toBig && x < valueToX(smallRange))) {
                    // Example: both thumbs at step 5 and a touch left of them takes the small
                    // thumb, which can still go lower.
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                // Stops a scrolling parent from taking over the drag. The matching release comes
                // on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onRangeListener != null) {
                    onRangeListener.actionDown(x);
                }
                // Moving on touch-down makes a tap jump the chosen thumb to the tapped step.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With dragging at 0, moveThumb ignores moves until the next touch-down.
                dragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onRangeListener != null) {
                    onRangeListener.actionUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the dragged thumb to the value under x; a thumb cannot pass the other one.
     */
    private void moveThumb(float x) {
        int value = xToValue(x);
        int current;
        if (dragging == 1) {
            value = Math.min(value, bigRange);
            // Returning when the step is unchanged means the listener fires once per step crossed,
            // not once per pixel.
            if (value == smallRange) return;
            smallRange = value;
            current = smallRange;
        } else if (dragging == 2) {
            value = Math.max(value, smallRange);
            if (value == bigRange) return;
            bigRange = value;
            current = bigRange;
        } else {
            return;
        }
        invalidate();
        if (onRangeListener != null) {
            // The single-thumb callback always comes before the two-thumb one.
            onRangeListener.onRange(current, valueToX(current));
            onRangeListener.onRange(smallRange, bigRange, valueToX(smallRange), valueToX(bigRange));
        }
    }

    /**
     * Sets the thumbs from the first two period lengths, as the mode screens pass them: the small
     * thumb at small, the big one at small + second (at most 16).
     */
    public void updateSeekValue(int small, int second) {
        smallRange = Math.max(0, Math.min(MAX, small));
        // Example: small 10 and second 9 give 10 and 16, the sum capped at MAX. Clamping against
        // smallRange keeps order even for a negative second.
        bigRange = Math.max(smallRange, Math.min(MAX, small + second));
        // postInvalidate can be called from a non-UI thread.
        postInvalidate();
    }

    public void setOnRangeListener(OnRangeListener onRangeListener) {
        this.onRangeListener = onRangeListener;
    }

    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2 dp at density 2.75 is 5.5, which becomes 6.
        return (int) (dipValue * scale + 0.5f);
    }

    public interface OnRangeListener {
        /**
         * Touch down at x.
         */
        void actionDown(float x);

        /**
         * The dragged thumb moved to value, drawn at x.
         */
        void onRange(int value, float x);

        /**
         * Both thumbs after a move: their values and positions.
         */
        void onRange(int small, int big, float smallX, float bigX);

        /**
         * Called on both ACTION_UP and ACTION_CANCEL.
         */
        void actionUp();
    }
}
