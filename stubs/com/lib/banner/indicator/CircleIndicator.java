package com.lib.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the maker's banner CircleIndicator: one dot per page, the current page's dot
 * highlighted; hidden when there is a single page.
 */
public class CircleIndicator extends View implements Indicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpace;
    private int mCount;
    private int mCurrent;

    public CircleIndicator(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        mRadius = 3 * d;
        mSpace = 6 * d;
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void onPageChanged(int count, int current) {
        mCount = count;
        mCurrent = current;
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpace);
        setMeasuredDimension(w, (int) (mRadius * 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.argb(0x88, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(mRadius + i * (mRadius * 2 + mSpace), mRadius, mRadius, mPaint);
        }
    }
}
