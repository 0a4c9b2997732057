/*
 * Draws a square ring gauge for a temperature value: a 270-degree band of tick marks filled up to
 * the value, a solid arc around it, two end caps with a fixed degree sign, and a marker icon
 * beside the arc at the value's angle. setTemperature and setData clamp and store the values and
 * derive degrees per unit, onSizeChanged sets the two radii, and onDraw paints four passes back to
 * front. Each pass draws from the canvas center, rotated so that lower left is zero and values
 * grow clockwise. Power values are stored alongside temperature, and the power range sets the tick
 * spacing.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalronex.light.R;

public class TempRingView extends View {
    private Paint mDialPaint;//数字仪表盘的画笔
    private Paint mTempValueCirclePaint;
    private Paint mTempCirclePaint;
    private Paint mTempLeftCirclePaint;
    private TextPaint mTextPaint2;

    /**
     * Comes from the power range, while the tick loop steps two temperature units. The ticks span
     * 270 degrees only when both ranges have the same width, as with the 0 to 120 defaults (4.5
     * degrees per tick).
     */
    private float mAngleOnePower;//功率仪表表每一个数字间隔的角度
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
     * 当前功率参数
     */
    private int mPower = 0;

    /**
     * 最小功率参数
     */
    private int mMinPower = 0;

    /**
     * 最大功率参数
     */
    private int mMaxPower = 120;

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
     * 警告温度
     */
    private final int warnTemp = 65;

    private int mTempCriWidth;

    private final float startAngle = -135;
    private final float endAngle = 270;
    private final String mDialBackGroundColor = "#E5E9EE";
    private final String mDialForegroundColor = "#C0BEEF";

    public TempRingView(Context context) {
        super(context);
        init();
    }

    public TempRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScaleHeight = dp2px(15);
        mAngleOnePower = 540f / (mMaxPower - mMinPower);
        mAngleOneTemp = endAngle / (mMaxTemp - mMinTemp);
        mTempCriWidth = dp2px(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Square, sized from the width alone.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Leaves a 40dp margin. Ticks run from mPowerDialRadius out 15dp, with a 10dp gap below
        // the arc.
        mTempInSideRadius = Math.min(h, w) / 2 - dp2px(40);
        mPowerDialRadius = mTempInSideRadius - mScaleHeight - dp2px(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPowerDial(canvas);

        drawTempArc(canvas);

        drawTempArcLeftAndRight(canvas);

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
        mDialPaint.setStrokeWidth(mTempCriWidth);
        mDialPaint.setStyle(Paint.Style.STROKE);

        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(-135);
        for (int i = mMinTemp; i <= mMaxTemp; i += 2) {
            // These literal bounds hide the first and last tick of the default 0 to 120 range by
            // painting them transparent. They do not follow mMinTemp or mMaxTemp.
            if (i < 2 || i > 118) {
                mDialPaint.setColor(Color.TRANSPARENT);
            } else if (i <= mTemperature) {
                mDialPaint.setColor(Color.parseColor("#625DD8"));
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
        // -135 + 270 = 135. With drawArc's 0 at 3 o'clock, this starts the arc at lower left like
        // the ticks.
        canvas.rotate(startAngle + 270);
        mTempCirclePaint.setColor(Color.parseColor(mDialForegroundColor));
        RectF rectF = new RectF(-mTempInSideRadius, -mTempInSideRadius, mTempInSideRadius, mTempInSideRadius);
        // A single solid arc over the full 270 degrees; it does not change with the value.
        canvas.drawArc(rectF, 0, endAngle, false, mTempCirclePaint);
        canvas.restore();
    }

    /**
     * 绘制当前的值
     */
    private void drawTempValueArc(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        // Value angle plus a 5-degree lead: a stored value of 60 gives -135 + 5 + 135 = 5 degrees
        // past 12 o'clock.
        canvas.rotate(startAngle + 5f + mAngleOneTemp * mTemperature);
        mTempValueCirclePaint = new Paint();
        mTempValueCirclePaint.setDither(true);
        mTempValueCirclePaint.setFilterBitmap(true);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.energy_arc_icon2);
        // Puts the icon's lower-right corner 5dp left of and 5dp beyond the arc point, so the icon
        // sits outside the ring rather than centered on it.
        canvas.drawBitmap(bitmap, -bitmap.getWidth() - dp2px(5), -mTempInSideRadius - bitmap.getHeight() - dp2px(5), mTempValueCirclePaint);
        canvas.restore();
    }

    private void drawTempArcLeftAndRight(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(-135);
        mTempLeftCirclePaint = new Paint();
        mTempLeftCirclePaint.setAntiAlias(true);
        mTempLeftCirclePaint.setColor(Color.parseColor(mDialForegroundColor));
        mTempLeftCirclePaint.setStyle(Paint.Style.FILL);
        mTempLeftCirclePaint.setStrokeWidth(mTempCriWidth);
        // The cap runs from the arc radius in to 10dp beyond the tick inner radius, overlapping
        // the outer 5dp of the tick band.
        canvas.drawLine(0, -mTempInSideRadius, 0, -mPowerDialRadius - dp2px(10), mTempLeftCirclePaint);
        canvas.rotate(270);
        canvas.drawLine(0, -mTempInSideRadius, mTempCriWidth / 2f, -mPowerDialRadius - dp2px(10), mTempLeftCirclePaint);
        // Net rotation returns to zero so the text is upright.
        canvas.rotate(-135);

        /**
         * 温度数值的画笔参数
         */
        mTextPaint2 = new TextPaint();
        mTextPaint2.reset();
        mTextPaint2.setAntiAlias(true);

        mTextPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint2.setTextSize(dp2px(14));
        mTextPaint2.setColor(Color.BLACK);
        mTextPaint2.setTextAlign(Paint.Align.LEFT);
        // Only a fixed unit sign is drawn, at the lower right of the center. No number appears in
        // this view.
        canvas.drawText("℃", mPowerDialRadius - dp2px(25), mPowerDialRadius + dp2px(10), mTextPaint2);
        canvas.restore();
    }

    public void setTemperature(int temperature) {
        // Keeps the current power data and all ranges and adds 20 to the temperature, so with 0 to
        // 120, setTemperature(40) stores 60.
        setData(mMinPower, mMaxPower, mPower, mMinTemp, mMaxTemp, temperature + 20);
    }

    /**
     * 填充数据并且刷新视图
     *
     * @param minPower 最小功率
     * @param maxPower 最大功率
     * @param curPower 当前功率
     * @param minTemp  最小温度
     * @param maxTemp  最大温度
     * @param curTemp  当前温度
     */
    public void setData(int minPower, int maxPower, int curPower, int minTemp, int maxTemp, int curTemp) {
        mMinPower = minPower;
        mMaxPower = maxPower;
        mPower = curPower < minPower ? minPower : Math.min(curPower, maxPower);
        mMinTemp = minTemp;
        mMaxTemp = maxTemp;
        // Clamped like power: 150 with 0 to 120 becomes 120.
        mTemperature = curTemp < minTemp ? minTemp : Math.min(curTemp, maxTemp);
        // Each range needs distinct bounds for the spacing to be finite.
        mAngleOnePower = 540f / (mMaxPower - mMinPower);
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
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
