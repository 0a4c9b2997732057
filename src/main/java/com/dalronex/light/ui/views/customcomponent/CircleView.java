/*
 * Draws a ring progress indicator: a full background circle, then a round-capped arc whose sweep
 * is percent times a scale factor. Colours, ring width, start angle and scale come from styled
 * attributes with defaults. setPercent schedules a redraw on the next animation frame.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.dalronex.light.R;
import com.dalronex.light.utils.ScreenUtil;

/**
 * 功能描述 :<p>自定义布局控件</p>
 *
 */

public class CircleView extends View {

    private final Paint mPaint;
    private final Context mContext;

    // 圆环宽度
    private int width;
    // 画笔颜色
    private int bgColor;
    private int progressColor;
    // 弧度缩放比例
    private final float sweepScale;
    // 起始弧度
    private final float startAngle;

    private int mPercent;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        bgColor = typedArray.getColor(0, 0xffd0cff4);
        progressColor = typedArray.getColor(1, 0xff625dd8);
        // The pixel dimension is divided by density and rounded, so 6 px at density 2 is stored as
        // 3. onDraw passes it through ScreenUtil.dip2px, and the width defaults to 5 when the
        // attribute is absent.
        width = typedArray.hasValue(2) ? Math.round(typedArray.getDimension(2, 0)
                / context.getResources().getDisplayMetrics().density) : 5;
        startAngle = typedArray.getFloat(3, 270.0f);
        sweepScale = typedArray.getFloat(4, 360.0f / 100.0f);
        mContext = context;
        mPaint = new Paint();
        typedArray.recycle();
    }

    public void setPercent(int percent) {
        mPercent = percent;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Neither overload requests a redraw, so the change appears on the next draw, such as after
     * setPercent.
     */
    public void setPaintColor(int bgColor, int progressColor) {
        this.bgColor = bgColor;
        this.progressColor = progressColor;
    }

    public void setPaintColor(int bgColor, int progressColor, int width) {
        this.bgColor = bgColor;
        this.progressColor = progressColor;
        this.width = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        int width = ScreenUtil.dip2px(mContext, this.width);
        // Subtracting half the stroke keeps the ring inside the view. A width of 100 with a 10 px
        // stroke gives centre 50 and radius 45.
        int radius = center - width / 2;
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, mPaint);

        float startX = center - radius;
        float startY = center - radius;
        float endX = center + radius;
        float endY = center + radius;

        RectF rectF = new RectF(startX, startY, endX, endY);
        mPaint.setColor(progressColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(width);
        // At the default scale of 3.6, percent 25 sweeps 90 degrees. The int cast drops fractions,
        // so 33 gives 118.
        canvas.drawArc(rectF, startAngle, (int) (mPercent * sweepScale), false, mPaint);
    }
}
