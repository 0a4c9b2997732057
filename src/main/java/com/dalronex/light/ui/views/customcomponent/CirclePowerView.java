/*
 * Draws a 270-degree ring of short radial tick marks in which ticks at or below the current power
 * are made transparent, so the value shows as a gap in the grey scale that grows from the starting
 * end. init and setData derive the rotation per tick from the range, and onSizeChanged sets the
 * ring radius. drawPowerDial rotates the canvas once per tick. setPower and setData clamp the
 * value into the range and request a redraw.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CirclePowerView extends View {

    /**
     * Ticks are drawn straight up from the centre, so this rotation puts the first tick 140
     * degrees counter-clockwise from 12 o'clock.
     */
    private static final float START_ANGLE = -140f;//起始角度
    private static final float END_ANGLE = 270f;//终止角度
    private int mPower = 0;
    private int mMinPower = 0;
    /**
     * The default range 0..125 gives 26 ticks, one every 5 units.
     */
    private int mMaxPower = 125;
    private Paint mDialPaint;
    private float mAngleOnePower;// 每个刻度对应的旋转角度
    private int mPowerDialRadius;//刻度圆环的半径
    private int mScaleHeight;// 刻度的长度
    private final String mDialBackGroundColor = "#666666";


    public CirclePowerView(Context context) {
        super(context);
        init();
    }

    public CirclePowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirclePowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScaleHeight = dp2px(8);
        // 1350 is 270 × 5: the loop advances 5 units per tick but rotates this angle per tick, so
        // a range divisible by 5 always spans 270 degrees; for 0..125 each tick turns 10.8 degrees
        // and 25 turns make 270.
        mAngleOnePower = 1350f / (mMaxPower - mMinPower);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int maxRadius = Math.min(h, w);
        // Leaves 30 px on each side for ticks, which extend outward from this radius; a 360 px
        // view gives radius 150 and ticks from 150 to 150 plus 8 dp.
        mPowerDialRadius = (maxRadius - 60) / 2;// 表盘半径
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPowerDial(canvas);
    }

    private void drawPowerDial(Canvas canvas) {
        // A new Paint is built on every draw, so colour and stroke always start from these values.
        mDialPaint = new Paint();
        mDialPaint.setAntiAlias(true);
        mDialPaint.setColor(Color.parseColor(mDialBackGroundColor));
        mDialPaint.setStrokeWidth(dp2px(3));
        mDialPaint.setStyle(Paint.Style.STROKE);
        canvas.save();
        // Moves the origin to the view centre, so all rotations below pivot around it.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(START_ANGLE);// 从起始角度位置开始绘制
        // 绘制表盘刻度
        for (int i = this.mMinPower; i <= mMaxPower; i += 5) {
            // Hidden ticks are still stroked and rotated past, which keeps the spacing of the
            // remaining grey ticks.
            if (i <= mPower) {
                mDialPaint.setColor(Color.TRANSPARENT);
            } else {
                mDialPaint.setColor(Color.parseColor(mDialBackGroundColor));
            }
            canvas.drawLine(0, -mPowerDialRadius, 0, -mPowerDialRadius - mScaleHeight, mDialPaint);
            canvas.rotate(mAngleOnePower);// 画完一个刻度，将画板顺时针旋转相应角度，准备画下一个刻度
        }
        // Undoes the translation and all the accumulated tick rotations together.
        canvas.restore();
    }


    /**
     * 设置功率
     */
    public void setPower(int temp) {
        // The value is offset by 20 before clamping; setPower(30) stores 50, hiding the 11 ticks
        // from 0 to 50 in the default range.
        setData(mMinPower, mMaxPower, temp + 20);
    }

    /**
     * 设置数据
     *
     * @param minTemp 最小可调功率
     * @param maxTemp 最大可调功率
     * @param temp    当前功率
     */
    public void setData(int minTemp, int maxTemp, int temp) {
        mMinPower = minTemp;
        mMaxPower = maxTemp;
        // Out-of-range values are pinned to the nearest bound; setData(0, 125, 200) stores 125 and
        // hides every tick.
        if (temp < minTemp) {
            mPower = minTemp;
        } else {
            mPower = Math.min(temp, maxTemp);
        }
        // Recomputed because the angle per tick depends on the range.
        mAngleOnePower = 1350f / (mMaxPower - mMinPower);
        invalidate();
    }

    public int dp2px(float dp) {
        // Fractional pixels are truncated by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
