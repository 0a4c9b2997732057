/*
 * Draws a circular color picker: a hue wheel that fades to white toward the middle, plus a
 * ring-shaped marker showing the picked color. Each onDraw recomputes center and radius from the
 * width, paints the wheel onto the canvas and onto an offscreen bitmap, and on the first draw
 * caches every fully opaque pixel of that bitmap with its coordinates. onTouchEvent reads the
 * touched color from the bitmap and reports it when the finger lifts. findBitmapColor moves the
 * marker to a given color using the cached pixels. Touch and lookup both depend on a prior draw,
 * because center, radius, bitmap and the cache are filled there.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalronex.light.bean.ColorsBean;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class Color2 extends View {
    private static final String TAG = "tzz_Color2";

    /**
     * Center and wheel radius in pixels, set in onDraw and read by onTouchEvent; before the first
     * draw both are 0.
     */
    private int center;
    private Paint circlePaint, newp, touchPaint, colorPaint; // touchPaint轨迹轮廓的画笔，colorPaint当前滑动颜色分量
    /**
     * lastX/lastY are the marker center, and their negative starting values keep it off the view
     * until a touch or a findBitmapColor match. rgb is the marker's fill color.
     */
    private int radius, lastX = -100, lastY = -200, rgb = 0;

    /**
     * Marker radius in pixels from 15 dp, also used to inset the wheel so the marker fits at the
     * rim.
     */
    private int touchR;
    private float radialR; // 径向渐变扩大半径(颜色半圆环宽度)
    /**
     * Cache of opaque wheel pixels with their coordinates, filled once in drawCircle and searched
     * by findBitmapColor.
     */
    private List<ColorsBean> listColors;
    public Color2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public Color2(Context context){
        this(context,null);
        init(context);
    }

    public Color2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    /**
     * circlePaint and newp get their shaders on each draw, touchPaint strokes the white marker
     * ring with a gray shadow, and colorPaint fills the marker with rgb.
     */
    private void init(Context context){
        touchR = ScreenUtil.dip2px(context, 15);
        listColors = new ArrayList<>();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.FILL);

        newp = new Paint();
        newp.setAntiAlias(true);
        newp.setDither(true);
        newp.setStyle(Paint.Style.FILL);

        touchPaint = new Paint();
        touchPaint.setAntiAlias(true);
        touchPaint.setDither(true);
        touchPaint.setStyle(Paint.Style.STROKE);
        touchPaint.setStrokeWidth(5.f);
        touchPaint.setColor(Color.WHITE);
        touchPaint.setShadowLayer(10, 0, 0, Color.GRAY);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setDither(true);
        colorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square view from the smaller offered size, so getWidth can stand for the
        // diameter in onDraw.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        center = getWidth() / 2;
        // The wheel is inset by two marker radii on each side. Example: width 300 and touchR 30
        // give center 150, radius 90, radialR 63, and an inner white disc of radius 27.
        radius = getWidth() / 2 - touchR * 2;
        radialR = 0.7f * radius;
        drawCircle(canvas, center, radius);
        drawTouch(canvas);
    }

    /**
     * Offscreen copy of the wheel, replaced on every draw; onTouchEvent samples colors from it.
     */
    private Bitmap bitmap;
    private void drawCircle(Canvas canvas, int center, int radius) {
        circlePaint.setShadowLayer(10, 0, 0, Color.GRAY);
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        int[] mCircleColors = new int[13];
        float[] hue = {0f, 1f, 1f};
        // Thirteen stops with hue stepping down by 30 degrees: h=0 gives 360, h=1 gives 330, h=11
        // gives 30. Stop 12 is then set to repeat stop 0 so the sweep closes without a seam.
        for (int h = 0; h < 13; h++) {
            hue[0] = 360 - h * 30 % 360;
            mCircleColors[h] = Color.HSVToColor(hue);
        }
        mCircleColors[12] = mCircleColors[0];
        SweepGradient mShader = new SweepGradient(center, center, mCircleColors, null);
        // 径向渐变(中心白色向外渐变为透明)
        RadialGradient mShader1 = new RadialGradient(center, center, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        // SRC_OVER lays the white-to-clear radial gradient over the opaque hue sweep, so colors
        // pale toward the center.
        ComposeShader csd = new ComposeShader(mShader, mShader1, PorterDuff.Mode.SRC_OVER);
        circlePaint.setShader(csd);
        canvas.drawCircle(center, center, radius, circlePaint);

        // 径向渐变
        RadialGradient blurShader = new RadialGradient(center, center, radius - radialR, Color.WHITE, 0x00000000, Shader.TileMode.CLAMP);
        newp.setShader(blurShader);
        // A second white disc of radius radius - radialR, which is 0.3 × radius, whitens the
        // middle further.
        canvas.drawCircle(center, center, radius - radialR, newp);

        // 下面是将颜色圆盘存入bitmap的操作
        Canvas tmpC = new Canvas(bitmap);
        tmpC.drawCircle(center, center, radius, circlePaint);
        tmpC.drawCircle(center, center, radius - radialR, newp);

        // 循环获得不透明像素的色彩及坐标，存入list列表，减少计算量
        if (listColors.isEmpty()) {
            for (int i = 0; i < bitmap.getHeight(); i++) {
                for (int j = 0; j < bitmap.getWidth(); j++) {
                    int color = bitmap.getPixel(j, i);
                    int alpha = color >>> 24;
                    if (alpha == 255) {
                        listColors.add(new ColorsBean(color, new int[]{j, i}));
                    }
                }
            }
        }

        LogUtils.v(TAG, "存储的颜色值：" + listColors.size());
    }

    private void drawTouch(Canvas canvas) {
        // Draws the white ring first, then fills a disc 3 px smaller with rgb, so the ring stays
        // visible around the picked color.
        canvas.drawCircle(lastX, lastY, touchR, touchPaint);
        colorPaint.setColor(rgb);
        canvas.drawCircle(lastX, lastY, touchR - 3, colorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 1、判断是否在圆盘内
        int xLenght = Math.abs(center - x);
        int yLenght = Math.abs(center - y);
        int centerLenght = (int) Math.sqrt(Math.pow(xLenght, 2) + Math.pow(yLenght, 2));
        // 判断滑动的点是否在彩色圆盘内
        // 如果不在，沿圆心方向缩放到圆周上，放置触点
        if (centerLenght > (radius)) {
            // Outside the wheel, the point is pulled along its line to the center onto the rim,
            // and cosa is radius over distance. Example: center 100, radius 70, touch (200, 100):
            // distance 100, cosa 0.7, marker at (170, 100).
            double cosa = radius / Math.sqrt(Math.pow(x - center,2) + Math.pow(y - center,2));
            lastX = (int) (float) ((x - center)*cosa + center);
            lastY = (int) (float) ((y - center)*cosa + center);
        }
        // 如果在，直接放置触点
        else {
            lastX = x;
            lastY = y;
        }
        // Before a bitmap exists the marker still moves but its color is not updated. The sampled
        // pixel's alpha is dropped, so rgb is always opaque.
        if (bitmap != null) {
            int color = bitmap.getPixel(lastX, lastY); // ARGB（透明度，红，绿，蓝，均占一个字节）

            int r = (color & 0x00ff0000) >> 16;// 用于获取r色彩
            int g = (color & 0x0000ff00) >> 8;// 用于获取g色彩
            int b = (color & 0x000000ff);// 用于获取b色彩

            rgb = Color.rgb(r, g, b);

            // Only lifting the finger reports the color, always with alpha 255; down and move
            // events just update the marker.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (colorSelectListener != null) {
                    colorSelectListener.colorSelect(255, r, g, b);
                }
            }
        }
        // Every event is consumed and triggers a redraw.
        postInvalidate();
        return true;
    }

    private Color2.OnColorSelectListener colorSelectListener;

    public interface OnColorSelectListener {
        /**
         * 色彩的改变回调函数
         *
         * @param alpha ：透明度
         * @param red   ：红色
         * @param green ：绿色
         * @param blue  ：蓝色
         */
        void colorSelect(int alpha, int red, int green, int blue);
    }

    public void setColorSelectListener(Color2.OnColorSelectListener listener) {
        this.colorSelectListener = listener;
    }

    /**
     * Returns false when the cache is empty, which is the case before the first draw; otherwise it
     * moves the marker and returns true. An exact match found through ColorsBean equality uses
     * that pixel's position. Without one, the cached pixel with the smallest squared RGB distance
     * wins, with alpha ignored. No redraw is requested here, so the new position appears on the
     * next draw.
     */
    public boolean findBitmapColor(int col) {
        LogUtils.v(TAG, "findBitmapColor  >>>" + String.format("%08x", col));
        if (!listColors.isEmpty()) {
            ColorsBean colorsBean = new ColorsBean(col, new int[2]);
            int index = listColors.indexOf(colorsBean);
            if (index != -1) {
                lastX = listColors.get(index).getXy()[0];
                lastY = listColors.get(index).getXy()[1];
                // rgb keeps col as passed, alpha included.
                rgb = col;
                LogUtils.v(TAG, "获取到相同颜色：" + String.format("%08x", listColors.get(index).getColor()));
            } else {
                int r = (col & 0x00ff0000) >> 16;// 用于获取r色彩
                int g = (col & 0x0000ff00) >> 8;// 用于获取g色彩
                int b = (col & 0x000000ff);// 用于获取b色彩
                ColorsBean distanceColor = null;
                double distance = 0;
                for (int i = 0; i < listColors.size(); i++) {
                    int nowcolor = listColors.get(i).getColor();
                    int r1 = (nowcolor & 0x00ff0000) >> 16;// 用于获取r色彩
                    int g1 = (nowcolor & 0x0000ff00) >> 8;// 用于获取g色彩
                    int b1 = (nowcolor & 0x000000ff);// 用于获取b色彩

                    // Squared distance; e.g. col 0xFFFF0000 against pixel 0xFFFE0202 gives 1 + 4 +
                    // 4 = 9.
                    double v = Math.pow((r1 - r), 2) + Math.pow((g1 - g), 2) + Math.pow((b1 - b), 2);
                    // A null distanceColor means "nothing chosen yet". The strict < keeps the
                    // earliest pixel in row-by-row scan order on ties.
                    if (distanceColor == null) {
                        distanceColor = listColors.get(i);
                        distance = v;
                    } else if (v < distance) {
                        distanceColor = listColors.get(i);
                        distance = v;
                    }
                }
                if (distanceColor != null) {
                    LogUtils.v(TAG, "相近颜色：" + String.format("%08x", distanceColor.getColor()));
                    lastX = distanceColor.getXy()[0];
                    lastY = distanceColor.getXy()[1];
                    rgb = distanceColor.getColor();
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
