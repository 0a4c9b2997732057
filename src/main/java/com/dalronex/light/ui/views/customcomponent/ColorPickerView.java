/*
 * Draws a hue ring picker: a filled centre disc showing the chosen colour, a thick sweep-gradient
 * ring, a touch marker, and two bitmap buttons above and below the centre. Touches are converted
 * to centre-relative coordinates. A press or drag on the ring moves the marker and interpolates
 * the colour under the finger from the same stops the gradient uses. A tap inside the ring's hole
 * cycles through a fixed list of quick colours on release. Both paths report through
 * OnColorChangedListener, and the size comes from the constructor rather than from layout.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

/**
 * 画布颜色选择控件
 */

public class ColorPickerView extends View {
    private static final String TAG = "tzz_ColorPickerView";
    private final Paint mPaint;// 画笔
    private final Paint mCenterPaint;//中心圆画笔
    private final Paint colorPaint;//选中颜色小圆画笔
    /**
     * Seven stops that start and end with red so the ring closes without a seam; interpCircleColor
     * reads the same array, so the picked colour matches the hue drawn at that angle.
     */
    private final int[] mCircleColors = new int[]{0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};//环颜色
    /**
     * Cycled by taps in the ring's hole; the index wraps with modulo.
     */
    private final int[] mControlColors = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF0000FF, 0xFF00FF00, 0xFFFFFFFF};//快捷中心颜色
    private final int mWidth;
    private final int mHeight;
    private final OnColorChangedListener listener;
    private final Context mContext;
    private final Paint touchPaint;//小圆画笔
    private final float centerRadius;
    /**
     * Set on ACTION_DOWN from whether the press landed on the ring; drags change the colour only
     * while this is true.
     */
    private boolean downInCircle = true;//标识是否是按下在圆环中
    private int centerColor = Color.RED;//中心颜色
    private final float touchR;//手指触摸小圆半径
    /**
     * The marker position is relative to the view centre, matching the translated canvas in
     * onDraw.
     */
    private float lastX;//小圆位置X坐标
    private float lastY;//小圆位置Y坐标
    /**
     * Starts at 0, which as an ARGB int is fully transparent, so the marker has no fill until a
     * colour is set.
     */
    private int rgb = 0;//小圆颜色
    private final float outR1;
    private final float outR2;
    private final float r;//色环中线半径
    /**
     * Incremented on each press in the hole and read modulo mControlColors.length on release.
     */
    private int position;//快速键颜色值索引

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param height   画布高度
     * @param width    画布宽度
     * @param listener 颜色改变监听
     */
    public ColorPickerView(Context context, int height, int width, OnColorChangedListener listener) {
        super(context);
        this.mHeight = height;
        this.mWidth = width;
        this.listener = listener;
        this.mContext = context;
        setMinimumHeight(height);
        setMinimumWidth(width);
        this.lastX = ScreenUtil.dip2px(context, 90);
        this.lastY = ScreenUtil.dip2px(context, 5);
        this.centerRadius = ScreenUtil.dip2px(context, 23);
        this.touchR = ScreenUtil.dip2px(context, 10);
        //渲染对象,用来绘制彩色渐变圆环
        SweepGradient shader = new SweepGradient(0, 0, mCircleColors, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(shader);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ScreenUtil.dip2px(context, 80));
        // The ring's outer edge sits at 85% of half the width; for example, width 1000 px with an
        // 80 dp stroke of 240 px gives outer edge 425, midline 305 and inner edge 185.
        float r = width / 2f * 0.85f;
        // drawOval strokes centred on this midline radius, with half the stroke on each side.
        this.r = r - mPaint.getStrokeWidth() / 2f;
        this.outR1 = r;
        this.outR2 = outR1 - mPaint.getStrokeWidth();
        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(centerColor);
        mCenterPaint.setStrokeWidth(5);
        touchPaint = new Paint();
        touchPaint.setAntiAlias(true);
        touchPaint.setDither(true);
        touchPaint.setStyle(Paint.Style.STROKE);
        touchPaint.setStrokeWidth(5);
        touchPaint.setColor(Color.parseColor("#FFFFFF"));
        touchPaint.setShadowLayer(10, 0, 0, Color.GRAY);
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setDither(true);
        colorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All drawing after this uses the view centre as the origin, and the ring is drawn over
        // the centre disc.
        canvas.translate(mWidth / 2f, mHeight / 2f);
        canvas.drawCircle(0, 0, centerRadius, mCenterPaint);//画中心圆
        canvas.drawOval(new RectF(-r, -r, r, r), mPaint);//画色环
        super.onDraw(canvas);
        LogUtils.v(TAG, "colorPickerView onDraw== " + String.format("%08x", centerColor));
        drawTouch(canvas);
        drawCenterControl(canvas);
        drawCenterControl2(canvas);

    }

    /**
     * 画色环上的上按键
     */
    private void drawCenterControl(Canvas canvas) {
        Paint mBitPaint = new Paint();
        mBitPaint.reset();
        mBitPaint.setDither(true);
        mBitPaint.setFilterBitmap(true);
        Bitmap mPanelBm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.color_up);
        // The bitmap is decoded on every draw and placed horizontally centred, with its bottom
        // edge 30 dp above the centre.
        canvas.drawBitmap(mPanelBm, -mPanelBm.getWidth() / 2f, -ScreenUtil.dip2px(mContext, 30) - mPanelBm.getHeight(), mBitPaint);
    }

    /**
     * 画色环下的按键
     */
    private void drawCenterControl2(Canvas canvas) {
        Paint mBitPaint = new Paint();
        mBitPaint.reset();
        mBitPaint.setDither(true);
        mBitPaint.setFilterBitmap(true);
        Bitmap mPanelBm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.color_down);
        // Top edge 30 dp below the centre, mirroring the upper button.
        canvas.drawBitmap(mPanelBm, -mPanelBm.getWidth() / 2f, ScreenUtil.dip2px(mContext, 30), mBitPaint);
    }

    /**
     * 画触摸颜色小圆
     */
    private void drawTouch(Canvas canvas) {
        canvas.drawCircle(lastX, lastY, touchR, touchPaint);
        colorPaint.setColor(rgb);
        // The marker is a white, shadowed outline of radius touchR around a fill 3 px smaller in
        // the picked colour.
        canvas.drawCircle(lastX, lastY, touchR - 3, colorPaint);
    }

    /**
     * 设置当前触摸选中的颜色
     */
    public void setTouchColor(int color) {
        this.rgb = color;
        this.colorPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置当前选中颜色回显
     */
    public void setCenterColor(int color) {
        this.centerColor = color;
        mCenterPaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = this.getParent();
        // Keeps scrolling parents from taking over the gesture once it reaches this view.
        parent.requestDisallowInterceptTouchEvent(true);
        float x = event.getX() - mWidth / 2f;
        float y = event.getY() - mHeight / 2f;
        // The ring test uses the midline radius plus or minus half the stroke, which is exactly
        // the drawn band, with both edges excluded.
        boolean bigCircle = inColorCircle(x, y, r + mPaint.getStrokeWidth() / 2, r - mPaint.getStrokeWidth() / 2);

        // The hole inside the ring's inner edge, which covers the centre disc and both bitmap
        // buttons.
        boolean centerControl = inControlCenter(x, y, outR2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.v(TAG, "是否圆环内：" + bigCircle + ">>按下坐标：x==" + x + ",y==" + y);
                downInCircle = bigCircle;
                //按在颜色环中
                if (downInCircle) {
                    lastX = x;
                    lastY = y;
                }
                if (centerControl) {
                    // A press that starts in the hole advances the index even if the finger lifts
                    // elsewhere; a colour is chosen only on ACTION_UP in the hole.
                    position++;
                }
                break;
            case MotionEvent.ACTION_MOVE://拖拽
                // Both ACTION_DOWN and ACTION_MOVE break out to the shared ring update below the
                // switch.
                break;
            case MotionEvent.ACTION_UP://松开
                if (downInCircle) {
                    downInCircle = false;
                }
                if (centerControl) {
                    // The first tap gives index 1 (yellow), then blue, green, white and red before
                    // the cycle repeats.
                    int centerColor = mControlColors[position % mControlColors.length];
                    LogUtils.v(TAG, "中间快捷切换选中颜色：" + (position % mControlColors.length));
                    setCenterColor(centerColor);
                    if (listener != null) {
                        listener.colorChanged(centerColor);
                    }
                    invalidate();
                }
                // ACTION_UP returns here, so lifting the finger never picks a ring colour.
                return (centerControl || bigCircle || super.onTouchEvent(event));
            default:
                return (centerControl || bigCircle || super.onTouchEvent(event));
        }
        // A drag that leaves the band keeps the last marker position and colour.
        if (downInCircle && bigCircle) {
            lastX = x;
            lastY = y;
            // atan2 gives -π..π, and because screen y grows downward it runs clockwise, the same
            // direction as the sweep gradient.
            float angle = (float) Math.atan2(y, x);
            // 将角度转换为0-1维度
            float unit = (float) (angle / (2 * Math.PI));
            if (unit < 0) {
                // Maps -0.5..0 onto 0.5..1, so unit covers 0..1 once around, starting from 3
                // o'clock.
                unit += 1;
            }
            // Only the field and the marker fill change here; the centre disc keeps its paint
            // until setCenterColor is called.
            centerColor = interpCircleColor(mCircleColors, unit);
            setTouchColor(centerColor);
            if (listener != null) {
                listener.colorChanged(centerColor);
            }
            invalidate();
        }
        // Consumes events inside the ring or the hole; all others go to View's default handling.
        return (centerControl || bigCircle || super.onTouchEvent(event));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(mWidth, mHeight);
    }


    /**
     * 颜色改变监听
     */
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    /**
     * 求比例值
     */
    private int ave(int s, int d, float p) {
        // Linear step from s toward d; Math.round rounds halves upward, so 255 toward 0 at p = 0.5
        // gives 255 - 127 = 128.
        return s + Math.round(p * (d - s));
    }

    /**
     * 取渐变颜色
     */
    private int interpCircleColor(int colors[], float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }
        // Example: unit 0.25 gives p = 1.5, so i = 1, halfway between 0xFFFF00FF and 0xFF0000FF,
        // which yields 0xFF8000FF; since unit < 1, i is at most length - 2, and i + 1 stays in
        // bounds.
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;

        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }

    /**
     * 判断是否在圆环内
     */
    private boolean inColorCircle(float x, float y, float outRadius, float inRadius) {
        // Multiplying both sides by π leaves the comparison unchanged, so this checks inRadius² <
        // x² + y² < outRadius² with both bounds excluded.
        return ((double) (x * x + y * y) * Math.PI < (double) outRadius * Math.PI * outRadius) && ((double) (x * x + y * y) * Math.PI > (double) inRadius * Math.PI * inRadius);
    }

    /**
     * 判断是否在圆内
     */
    private boolean inControlCenter(float x, float y, float centerRadius) {
        // Checks x² + y² < centerRadius², with the boundary excluded.
        return ((double) (x * x + y * y) * Math.PI < (double) centerRadius * Math.PI * centerRadius);
    }
}
