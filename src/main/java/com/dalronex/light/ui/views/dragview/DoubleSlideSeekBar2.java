/*
 * Draws one centred label, a whole value followed by an hour unit string, at a horizontal position
 * near the bottom of the view. Construction reads the styled size and colour attributes, then
 * init() loads a bitmap and scales it to the configured image size. The scaled bitmap's dimensions
 * drive measurement. Measuring the width recomputes the track start and places the label at
 * value/16 of the usable width, overwriting any position set earlier. updateSeekValue lets callers
 * set the value and x position directly and schedules a redraw.
 */
package com.dalronex.light.ui.views.dragview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalronex.light.R;

public class DoubleSlideSeekBar2 extends View {
    private Bitmap bitmapLow;
    private float slideLowX;
    private int bitmapWidth;
    private int bitmapHeight;
    private Paint textPaint;

    /**
     * Fixed pixel paddings, not density-scaled; paddingLeft is applied on both sides when
     * measuring width.
     */
    private final int paddingLeft = 30;
    private final int paddingBottom = 10;
    /**
     * Left end of the track in pixels, reset during width measurement to half the bitmap width
     * plus paddingLeft.
     */
    private int lineStart = paddingLeft;

    //开始滑动为 0  最大滑到 为 16
    private int smallRange = 0;

    //图片尺寸
    private int imageWidth;
    private int imageHeight;
    //文字尺寸
    private int textSize;
    //文字颜色
    private int textColor;

    public DoubleSlideSeekBar2(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //1、初始化参数
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DoubleSlideSeekBar, defStyleAttr, 0);
        int n = ta.getIndexCount();
        imageWidth = dip2px(getContext(), 20);
        imageHeight = dip2px(getContext(), 20);
        for (int i = 0; i < n; i++) {
            // getIndex returns only attributes actually set, so the getDimension defaults never
            // apply. An unset image size keeps the 20dp value assigned before the loop.
            // An unset text colour stays 0 (transparent).
            int attr = ta.getIndex(i);
            // indices into R.styleable.DoubleSlideSeekBar
            switch (attr) {
                case 6:
                    imageWidth = (int) ta.getDimension(attr, dip2px(getContext(), 20));
                    break;
                case 5:
                    imageHeight = (int) ta.getDimension(attr, dip2px(getContext(), 20));
                    break;
                case 17:
                    // Set only when the attribute is present; otherwise textSize stays 0, and
                    // getDimensionPixelSize rounds the dimension to whole pixels.
                    textSize = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                case 16:
                    textColor = ta.getColor(attr, Color.BLUE);
                    break;
                default:
                    break;
            }
        }
        // Releases the styled attributes once all values are copied into fields, as TypedArray
        // requires.
        ta.recycle();
        init();
    }

    private void init() {
        //2.1、初始化图片资源
        if (bitmapLow == null) {
            bitmapLow = BitmapFactory.decodeResource(getResources(), R.mipmap.mode_time_control);
        }
        bitmapHeight = bitmapLow.getHeight();
        bitmapWidth = bitmapLow.getWidth();

        //图片长宽计算
        int dstWidth = imageWidth;
        int dstHeight = imageHeight;
        // Per-axis scale factors, e.g. an 80×80 source scaled to 40×40 target pixels gives 0.5
        // each.
        float scaleWidth = ((float) dstWidth) / bitmapWidth;
        float scaleHeigth = ((float) dstHeight) / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeigth);
        // A filtered, scaled copy replaces the source, and its size is re-read below because
        // rounding can differ from the target.
        bitmapLow = Bitmap.createBitmap(bitmapLow, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        //图片拉伸
        bitmapHeight = bitmapLow.getHeight();
        bitmapWidth = bitmapLow.getWidth();
        // Starting position until measurement or updateSeekValue moves it.
        slideLowX = lineStart;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量：计算长宽
        int measureW = getMyMeasureWidth(widthMeasureSpec);
        int measureH = getMyMeasureHeight(heightMeasureSpec);
        setMeasuredDimension(measureW, measureH);
    }

    private int getMyMeasureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // An exact spec is enlarged if smaller than bitmap height plus bottom padding; other modes
        // take the smaller of the offered size and that sum.
        if (mode == MeasureSpec.EXACTLY) {
            result = Math.max(size, bitmapHeight + paddingBottom);
        } else {
            result = Math.min(size, bitmapHeight + paddingBottom);
        }
        return result;
    }

    private int getMyMeasureWidth(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            // Enough room is two bitmap widths plus both paddings, with the same
            // exact-versus-other rule as the height.
            result = Math.max(size, bitmapWidth * 2 + paddingLeft * 2);
        } else {
            result = Math.min(size, bitmapWidth * 2 + paddingLeft * 2);
        }
        int simpleWidth = result - paddingLeft - paddingLeft;
        lineStart = (bitmapWidth / 2) + paddingLeft;
        // Integer product then float division, e.g. result 600, bitmapWidth 40, smallRange 8:
        // simpleWidth 540, lineStart 50, slideLowX = 50 + 500*8/16 = 300.
        slideLowX = lineStart + ((simpleWidth - bitmapWidth) * smallRange / 16f);

        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制文字
        int y = getHeight() - paddingBottom / 2;
        if (textPaint == null) {
            textPaint = new Paint();
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // Centre alignment makes slideLowX the midpoint of the label rather than its left edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(smallRange + getResources().getString(R.string.unit_time_hour), slideLowX, y - paddingBottom, textPaint);
    }

    /**
     * Neither value is clamped, so any small is drawn as given at pixel x; postInvalidate allows
     * calls from a non-UI thread.
     */
    public void updateSeekValue(final int small, final float x) {
        this.smallRange = small;
        this.slideLowX = x;
        postInvalidate();
    }


    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 20dp at density 2.625 gives
     * 52.5 + 0.5 = 53.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
