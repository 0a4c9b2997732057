/*
 * setBackgroundColor only records the colour and asks for a redraw. onDraw then fills a circle in
 * that colour before the normal text drawing, so the text sits on top.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose background colour is drawn as a filled circle (a colour swatch) instead of a
 * rectangle. Colour 0 draws nothing.
 */
public class CircleTextView extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only through setBackgroundColor. The value 0 means no circle is drawn.
     */
    private int circleColor;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle gives the same default style that a plain TextView uses.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setBackgroundColor(int color) {
        circleColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleColor != 0) {
            mPaint.setColor(circleColor);
            // The circle fits the shorter side: a 80 by 60 view gets radius 30 centred at (40,
            // 30), so it touches the top and bottom edges.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        // Drawn after the circle so the text is painted over it.
        super.onDraw(canvas);
    }
}
