/*
 * Draws a dashed, colour-graded ring with a 90-degree opening below the centre. The view is
 * measured square from its width, and onSizeChanged builds a 270-degree arc path, a dash effect
 * that cuts it into 25 equal segments, and a sweep gradient centred on the arc. onDraw strokes
 * that path with those settings, so onSizeChanged must run before the first draw. The gradient
 * colours sit in a static array that each constructor call refills, so every instance shares it.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleLineView extends View {

    /**
     * Shared by every instance and filled by the constructor; no positions are passed to the
     * gradient, so the three colours are spread evenly around the circle.
     */
    public static final int[] SWEEP_GRADIENT_COLORS = new int[3];

    private static final float DASH_PORTION = 0.15f;// 虚线所占的比例
    private static final float GAP_PORTION = 1 - DASH_PORTION;// 虚线之间间隔所占的比例
    /**
     * Number of dash-plus-gap segments the arc is cut into; each segment's length follows from the
     * measured arc length.
     */
    private static final int NUM_DASHES = 25;

    /**
     * Stroke width in raw pixels, with no density scaling.
     */
    private final int tableWidth = 20;

    private SweepGradient mColorShader;
    private RectF mTableRectF; // 表盘边界
    private DashPathEffect dashPathEffect;

    private final Paint mPaint;// 画笔用于画圆环和刻度线
    private final Path mPath;// 绘制片段的封装类，把线段和曲线封装到了这个类中,方便画图

    public CircleLineView(Context context, AttributeSet attr) {
        super(context, attr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);// 防抖动

        int colorBg = Color.BLACK;
        mPaint.setColor(colorBg);

        mPath = new Path();

        SWEEP_GRADIENT_COLORS[0] = Color.parseColor("#3B7751");
        SWEEP_GRADIENT_COLORS[1] = Color.parseColor("#27C77E");
        SWEEP_GRADIENT_COLORS[2] = Color.parseColor("#FF0000");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is forced to the width so the view is always square, whatever height the parent
        // offers.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Leaves a 40 px margin; the dial square is anchored at the origin and only centred later
        // by translating the canvas.
        float temp = Math.min(w, h) - 40;
        mTableRectF = new RectF(0, 0, temp, temp);

        mPath.reset();
        // Starts 50 degrees clockwise from 3 o'clock and sweeps 270, leaving an opening from 320
        // to 50 degrees before drawBgDial rotates it.
        mPath.addArc(mTableRectF, 50, 270);
        PathMeasure pathMeasure = new PathMeasure(mPath, false);// 测量路径
        float length = pathMeasure.getLength();
        // Example: w = 440 gives temp = 400, and the arc length is 0.75 × π × 400 ≈ 942.5, so each
        // segment is about 37.7 px.
        float realDash = length / NUM_DASHES;// 每段虚线加间隔的长度
        float gap = DASH_PORTION * realDash;// 虚线所占长度
        float dash = GAP_PORTION * realDash;// 虚线间隔

        // The first array entry is the drawn stroke and the second the blank, so in the example
        // each segment is about 5.7 px drawn and 32 px empty; phase 0 starts with a dash at the
        // arc's start.
        dashPathEffect = new DashPathEffect(new float[]{gap, dash}, 0f);// 设置虚线和间隔
        float x = temp / 2;
        mColorShader = new SweepGradient(x, x, SWEEP_GRADIENT_COLORS, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBgDial(canvas);
    }

    private void drawBgDial(Canvas canvas) {
        // The translation happens before save, so restore only undoes the rotation; this centres
        // the temp-sized square inside the view.
        canvas.translate((this.getWidth() - mTableRectF.width()) / 2, (this.getHeight() - mTableRectF.height()) / 2);//移动画板到中心位置
        canvas.save();
        // Rotating 90 degrees about the square's centre moves the opening from the right side to
        // below the centre, and turns the gradient's start to 6 o'clock.
        canvas.rotate(90, mTableRectF.width() / 2, mTableRectF.height() / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(tableWidth);
        mPaint.setPathEffect(dashPathEffect);
        mPaint.setShader(mColorShader);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
