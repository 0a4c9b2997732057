/*
 * Draws a square temperature gauge with four elements: a 270-degree band of tick marks, a gradient
 * arc just outside it whose sweep follows the value, two radial end caps with a text label, and a
 * marker icon riding the arc. setTemperature and setData store a clamped value, work out the
 * degrees per unit and invalidate. onSizeChanged derives the two radii from the view size, and
 * onDraw reads all of these in four passes painted back to front. Each pass translates the canvas
 * to the center and rotates it so that the zero point is 135 degrees counterclockwise from 12
 * o'clock (lower left), with values growing clockwise. setTemperature stores its argument plus 20,
 * so thresholds and angles work on that shifted scale.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalronex.light.R;
import com.dalronex.light.utils.ScreenUtil;

public class TempPowerView extends View {
    private Paint mDialPaint;//数字仪表盘的画笔
    private Paint mTempValueCirclePaint;
    private Paint mTempCirclePaint;
    private Paint mTempLeftCirclePaint;
    private Paint mTempPaint;
    private TextPaint mTextPaint2;

    /**
     * With the default 0 to 120 range this is 540 / 120 = 4.5 degrees. The tick loop advances two
     * units per tick, so 60 steps of 4.5 degrees span exactly 270 degrees.
     */
    private float mAngleOnePower;//功率仪表表每一个数字间隔的角度
    /**
     * Degrees of arc per unit of value, 270 / range. With 0 to 120 that is 2.25, so a stored value
     * of 60 sweeps 135 degrees.
     */
    private float mAngleOneTemp;
    private int mScaleHeight;//刻度的长度
    /**
     * 数字仪表盘的半径
     */
    private int mPowerDialRadius;
    /**
     * 温度弧形的半径
     */
    private int mTempInSideRadius;

    /**
     * 当前温度参数
     */
    private int mTemperature = 0;

    /**
     * 最小温度参数
     */
    private int mMinTemp = 0;

    /**
     * 最大温度参数
     */
    private int mMaxTemp = 120;

    /**
     * 警告温度，高于该温度时使用另一个指示图标
     */
    private int warnTemp = 65;

    private final float startAngle = -135;
    /**
     * Used as the total sweep of the arc, not as an end position.
     */
    private final float endAngle = 270;

    private int mTempCriWidth;
    private final String mDialBackGroundColor = "#666666";
    private final String mDialForegroundColor = "#1DEB88";
    private final String mTempCriBackground = "#666666";
    private LinearGradient mShader;
    private final int[] SECTION_COLORS = {Color.parseColor("#910E0E"), Color.parseColor("#3FF8C4"),
            Color.parseColor("#2FF8C4"), Color.parseColor("#1F463C")};
    /**
     * Two colors with a hard switch at the gradient midpoint, used when the stored value is 70 or
     * more.
     */
    private final int[] SECTION_COLORS2 = {Color.parseColor("#910E0E"),
            Color.parseColor("#2FF8C4")};

    private Context mContext;

    public TempPowerView(Context context) {
        super(context);
        init(context);
    }

    public TempPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public TempPowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mScaleHeight = dp2px(10);
        // Derived from the default range so that a draw before any setData call still has finite
        // spacing.
        mAngleOnePower = 540f / (mMaxTemp - mMinTemp);
        mAngleOneTemp = endAngle / (mMaxTemp - mMinTemp);
        mTempCriWidth = dp2px(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Height is ignored, so the view is as tall as it is wide and the centered dial stays
        // circular.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTempInSideRadius = Math.min(h, w) / 2 - dp2px(10);
        // Ticks run from mPowerDialRadius out to mPowerDialRadius + mScaleHeight, leaving an 8dp
        // gap below the arc.
        mPowerDialRadius = mTempInSideRadius - mScaleHeight - dp2px(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPowerDial(canvas);

        drawTempArc(canvas);

        drawTempArcLeftAndRight(canvas);

        // Drawn last so the marker icon stays on top of the arc.
        drawTempValueArc(canvas);
    }

    /**
     * 绘制仪表盘刻度
     *
     * @param canvas
     */
    private void drawPowerDial(Canvas canvas) {
        mDialPaint = new Paint();
        mDialPaint.setAntiAlias(true);
        mDialPaint.setColor(Color.parseColor(mDialBackGroundColor));
        mDialPaint.setStrokeWidth(dp2px(2));
        mDialPaint.setStyle(Paint.Style.STROKE);

        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(-135);
        // One tick per two units, so 0 to 120 gives 61 ticks. A tick at value 0 always gets its
        // own light color, and other ticks at or below the stored value are highlighted.
        for (int i = mMinTemp; i <= mMaxTemp; i += 2) {
            if (i == 0) {
                mDialPaint.setColor(Color.parseColor("#E5E9EE"));
            } else if (i <= mTemperature) {
                mDialPaint.setColor(Color.parseColor(mDialForegroundColor));
            } else {
                mDialPaint.setColor(Color.parseColor(mDialBackGroundColor));
            }
            canvas.drawLine(0, -mPowerDialRadius, 0, -mPowerDialRadius - mScaleHeight, mDialPaint);
            canvas.rotate(mAngleOnePower);
        }
        canvas.restore();
    }

    /**
     * 绘制温度圆弧
     */
    private void drawTempArc(Canvas canvas) {
        mTempCirclePaint = new Paint();
        mTempCirclePaint.setAntiAlias(true);
        mTempCirclePaint.setStyle(Paint.Style.STROKE);
        mTempCirclePaint.setStrokeWidth(mTempCriWidth);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        // drawArc measures 0 degrees at 3 o'clock, so turning the canvas 135 degrees clockwise
        // starts the arc at lower left, matching the ticks.
        canvas.rotate(135);
        mTempCirclePaint.setColor(Color.parseColor(mTempCriBackground));
        RectF rectF = new RectF(-mTempInSideRadius, -mTempInSideRadius, mTempInSideRadius, mTempInSideRadius);
        canvas.drawArc(rectF, 0, endAngle, false, mTempCirclePaint);

        mTempPaint = new Paint();
        mTempPaint.setAntiAlias(true);
        mTempPaint.setStyle(Paint.Style.STROKE);
        mTempPaint.setStrokeWidth(mTempCriWidth);
        float[] pos = {0.5f, 0.51f};
        // The threshold applies to the shifted value: setTemperature(50) stores 70 and takes the
        // two-color branch.
        if (mTemperature < 70) {
            mShader = new LinearGradient(-mTempInSideRadius, mTempInSideRadius, mTempInSideRadius, mTempInSideRadius, SECTION_COLORS, null, Shader.TileMode.MIRROR);
        } else {
            mShader = new LinearGradient(-mTempInSideRadius, mTempInSideRadius, mTempInSideRadius, mTempInSideRadius, SECTION_COLORS2, pos, Shader.TileMode.MIRROR);
        }
        mTempPaint.setShader(mShader);
        mTempPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(rectF, 0, mAngleOneTemp * mTemperature, false, mTempPaint);
        canvas.restore();
    }

    /**
     * 绘制当前的值
     */
    private void drawTempValueArc(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        // For example, a stored value of 60 gives -135 + 135 = 0, pointing straight up.
        canvas.rotate(startAngle + mAngleOneTemp * mTemperature);
        mTempValueCirclePaint = new Paint();
        mTempValueCirclePaint.setDither(true);
        mTempValueCirclePaint.setFilterBitmap(true);

        Bitmap bitmap;
        // Also on the shifted scale, so via setTemperature the icon switches for inputs above 45.
        if (mTemperature > warnTemp) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.energy_arc_icon1);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.energy_arc_icon2);
        }
        // Centers the icon on the arc line at the rotated 12 o'clock position.
        canvas.drawBitmap(bitmap, 0 - bitmap.getWidth() / 2f, -mTempInSideRadius - bitmap.getHeight() / 2f, mTempValueCirclePaint);
        canvas.restore();
    }

    private void drawTempArcLeftAndRight(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(-135);
        mTempLeftCirclePaint = new Paint();
        mTempLeftCirclePaint.setAntiAlias(true);
        mTempLeftCirclePaint.setStyle(Paint.Style.FILL);
        mTempLeftCirclePaint.setStrokeWidth(dp2px(2));
        // Start cap between arc and tick ring. No color has been set yet, so it uses the paint's
        // default color.
        canvas.drawLine(0, -mTempInSideRadius, 0, -mPowerDialRadius, mTempLeftCirclePaint);
        canvas.rotate(270);
        // Because setData clamps, any larger input reaches the maximum and turns this cap red.
        if (mTemperature == mMaxTemp) {
            mTempLeftCirclePaint.setColor(Color.parseColor("#910E0E"));
        } else {
            mTempLeftCirclePaint.setColor(Color.parseColor("#E5E9EE"));
        }
        canvas.drawLine(0, -mTempInSideRadius, mTempCriWidth / 2f, -mPowerDialRadius, mTempLeftCirclePaint);
        // Net rotation is now zero, so the label is drawn upright.
        canvas.rotate(-135);

        /**
         * 温度数值的画笔参数
         */
        mTextPaint2 = new TextPaint();
        mTextPaint2.reset();
        mTextPaint2.setAntiAlias(true);

        mTextPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint2.setTextSize(dp2px(18));
        mTextPaint2.setColor(Color.BLACK);
        mTextPaint2.setTextAlign(Paint.Align.LEFT);
        // Subtracting 20 undoes the offset from setTemperature, so the label shows the caller's
        // number.
        canvas.drawText(String.format(mContext.getString(R.string.unit_temperature), (mTemperature - 20)), mPowerDialRadius - ScreenUtil.dip2px(mContext, 40), mPowerDialRadius + ScreenUtil.dip2px(mContext, 10), mTextPaint2);
        canvas.restore();
    }

    public void setTemperature(int temperature) {
        // Keeps the current range. With 0 to 120, inputs -20 to 100 cover the arc, and
        // setTemperature(25) stores 45.
        setData(mMinTemp, mMaxTemp, temperature + 20);
    }

    /**
     * 填充数据并且刷新视图
     *
     */
    public void setData(int minTemp, int maxTemp, int curTemp) {
        mMinTemp = minTemp;
        mMaxTemp = maxTemp;
        // Clamps into the range: 130 with 0 to 120 becomes 120, and -5 becomes 0.
        mTemperature = curTemp < minTemp ? minTemp : Math.min(curTemp, maxTemp);
        // minTemp and maxTemp must differ for these angles to be finite.
        mAngleOnePower = 540f / (mMaxTemp - mMinTemp);
        mAngleOneTemp = endAngle / (mMaxTemp - mMinTemp);
        invalidate();
    }

    /**
     * dp转化px
     *
     * @param value dp值
     * @return px值
     */
    public int dp2px(float value) {
        // The int cast drops fractional pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
