/*
 * Draws a rounded progress bar: a track in seekColor fills the view, and a gradient-filled rounded
 * rect covers the fraction currentCount / maxCount of the width. onLayout stores the view size
 * that onDraw uses. setCurrentCount caps the count at maxCount and redraws. setMaxCount only
 * stores the new maximum, which takes effect on the next draw.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dalronex.light.R;

/**
 * 带渐变色的圆角进度条
 */
public class SpringProgressView extends View {

    /**
     * Set in onLayout; both stay 0 until the first layout.
     */
    private int mWidth;
    private int mHeight;
    private int currentCount;
    private final int sectionColors[] = {Color.parseColor("#EE951E"), Color.parseColor("#EC532E")};
    private int seekColor;
    private int maxCount = 100;
    private final RectF rectBg = new RectF();
    private final RectF rectProgressBg = new RectF();

    public SpringProgressView(Context context) {
        this(context, null);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Attributes are read by position; maxCount defaults to 100.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SpringProgressView);
        int firstColor = typedArray.getColor(2, Color.WHITE);
        int endColor = typedArray.getColor(0, Color.WHITE);
        seekColor = typedArray.getColor(1, Color.GRAY);
        sectionColors[0] = firstColor;
        sectionColors[1] = endColor;
        maxCount = typedArray.getInt(3,100);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mHeight = bottom - top;
        mWidth = right - left;
        rectBg.set(0,0,mWidth,mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps the fraction; for example, 40 out of 100 on a 300 px width gives a
        // 120 px bar.
        float progress = (float) currentCount / (float) maxCount;
        Paint paint = new Paint();
        paint.setColor(seekColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // The corner radius uses integer division, so a height of 30 gives 20.
        canvas.drawRoundRect(rectBg,mHeight*2/3,mHeight*2/3,paint);
        paint.setStyle(Paint.Style.FILL);
        int progressWidth=(int)(mWidth*progress);
        rectProgressBg.set(0, 0,progressWidth,mHeight);
        // The gradient runs diagonally across the filled part only and is clamped beyond it.
        LinearGradient linearGradient = new LinearGradient(0, 0, progressWidth, mHeight, sectionColors, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRoundRect(rectProgressBg,mHeight*2/3,mHeight*2/3,paint);
    }
    public void setMaxCount(int maxCount){
        this.maxCount=maxCount;
    }
    public void setCurrentCount(int currentCount) {
        // Counts above the maximum are capped; an existing count is not re-capped when the maximum
        // later shrinks.
        this.currentCount = Math.min(currentCount,maxCount);
        invalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }
}
