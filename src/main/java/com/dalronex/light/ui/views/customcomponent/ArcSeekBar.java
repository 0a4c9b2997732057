/*
 * Draws two circular arc sliders that share one circle. The left arc runs from 120° to 240° and
 * shows its progress as a percentage; the right arc runs from 300° round to 60° and shows its
 * progress as a value between tempMin and tempMax with a "k" suffix. onMeasure fixes the circle
 * centre and radius; onDraw draws each arc, then its thumb (storing the thumb centre), then its
 * label and icon. onTouchEvent hit-tests those stored thumb centres and the arc bands, either
 * dragging a thumb or jumping it to a tapped point. Both sides clamp progress to 0..100, redraw
 * through invalidate, and report to their OnChangeListener only when the finger lifts.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.content.res.TypedArray;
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

public class ArcSeekBar extends View {
    private static final String TAG = "tzz_ArcSeekBar";
    //-----------------基础圆缓存---------------
    private Paint mPaint;
    private TextPaint mTextPaint;
    private Paint mPaint2;
    private TextPaint mTextPaint2;
    //留意：这里绘制弧的时候，起始弧度为3点了，左边那个点为180度
    private final int mStartAngle = 120;    //开始角度
    private final int mSweepAngle = 120;    //滑过的角度
    private float mStrokeWidth;    //画笔宽度
    private Paint.Cap mStrokeCap = Paint.Cap.ROUND;    //笔触类似
    private int mProgressColor;    //完成进度色
    private int mNormalColor;    //未完成进度色
    /**
     * Holds two colours for the right arc's LinearGradient, in the order they are placed at the
     * gradient positions 0.5 and 5/6.
     */
    private int[] mShaderColors;  //完成进度色渐变
    private int mLabelTextColor;  //文字的颜色
    private int mLabelTextColor2;  //文字的颜色

    private final int mMax = 100;    //总进度
    private int mProgress = 10;    //当前进度
    /**
     * Percent values are what the labels print; because mMax is 100 they equal the progress values
     * (10 gives 10).
     */
    private int mProgressPercent;
    private int mProgressPercent2;
    private RectF rectF1;
    private float mLabelTextSize;    //字号
    //-------------------拖动滑块-----------------
    private final int mThumbColor = Color.WHITE;    //滑块颜色
    private float mThumbRadius;    //滑块半径
    private float mThumbStrokeWidth;    //滑块外框宽
    private float mThumbCenterX;    //滑块中心位置X
    private float mThumbCenterY;    //滑块中心位置Y
    private float mThumbCenterX2;    //滑块中心位置X
    private float mThumbCenterY2;    //滑块中心位置Y
    /**
     * Added to the thumb radius for thumb hits, and to half the stroke width for arc-band hits, so
     * touches slightly off the drawn shapes still count.
     */
    private float mAllowableOffsets;    //触摸点偏差值（以像素为单位）
    //---------------- 中心点坐标--------------------------
    private float mCircleCenterX;
    private float mCircleCenterY;
    private float mRadius;    //半径
    private final Context mContext;

    //---------------滑动状态----------------------------
    private boolean isCanDrag;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    //----------------右边开始0度------------------------------------
    private final int mStartAngle2 = 300;
    private int mProgress2 = 50;    //当前进度
    //---------------滑动状态----------------------------
    private boolean isCanDrag2 = false;
    /**
     * Bounds for the right label: progress2 0 shows tempMax and progress2 100 shows tempMin.
     */
    private int tempMin = 2700;
    private int tempMax = 5700;
    private LinearGradient mShader;


    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled once the loop below has read it, which happens before
        // any paint is built.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);

        // Defaults below are converted from dp/sp to pixels first, so attribute values read
        // afterwards override ready-made pixel sizes.
        DisplayMetrics metrics = getDisplayMetrics();
        //这里默认是2dp
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        mLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics);
        mThumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        mThumbStrokeWidth = mThumbRadius;
        mAllowableOffsets = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);

        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // Raw attribute indices are compared directly; any index other than these three is
            // ignored.
            if (attr == 0) {
                mAllowableOffsets = typedArray.getDimension(attr, mAllowableOffsets);
            } else if (attr == 20) {
                // Cap codes 1 and 2 pick BUTT and SQUARE; the default 3, or any other value, gives
                // ROUND.
                mStrokeCap = getStrokeCap(typedArray.getInt(attr, 3));
            } else if (attr == 21) {
                mStrokeWidth = typedArray.getDimension(attr, mStrokeWidth);
            }
        }
        typedArray.recycle();
        mProgressPercent = (int) ((mProgress * 100f / mMax));
        mPaint = new Paint();
        mTextPaint = new TextPaint();
        mNormalColor = context.getColor(R.color.arc_normal_bg);
        mLabelTextColor = context.getColor(R.color.white);
        mLabelTextColor2 = context.getColor(R.color.main_scene_confirm);
        mProgressColor = context.getColor(R.color.arc_progress);
        mShaderColors = new int[]{context.getColor(R.color.track_end2), context.getColor(R.color.track_start2)};
        mProgressPercent2 = (int) ((mProgress2 * 100f / mMax));
        mPaint2 = new Paint();
        mTextPaint2 = new TextPaint();
    }

    /**
     * Maps an integer code from the layout attribute to a stroke cap, falling back to ROUND for
     * unknown codes.
     */
    private Paint.Cap getStrokeCap(int key) {
        switch (key) {
            case 1:
                return Paint.Cap.BUTT;
            case 2:
                return Paint.Cap.SQUARE;
            case 3:
            default:
                return Paint.Cap.ROUND;
        }
    }

    /**
     * 获取dp显示值
     */
    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The 310dp default is used for both dimensions, so with WRAP_CONTENT on both axes the
        // view is square unless the parent's limit is smaller.
        int defaultWith = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getDisplayMetrics());
        int width = measureHandler(widthMeasureSpec, defaultWith);
        int height = measureHandler(heightMeasureSpec, defaultWith);
        //圆的中心点
        mCircleCenterX = (width + getPaddingLeft() - getPaddingRight()) / 2f;
        mCircleCenterY = (height + getPaddingTop() - getPaddingBottom()) / 2f;
        //圆的半径
        mRadius = (width - Math.max(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom()) - Math.max(mStrokeWidth, mThumbStrokeWidth)) / 2 - mThumbRadius - ScreenUtil.dip2px(mContext, 48);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of the default and the limit, and
     * UNSPECIFIED keeps the default.
     */
    private int measureHandler(int measureSpec, int defaultWidth) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆弧所在的矩形区域
        float diameter = mRadius * 2;
        float cx = mCircleCenterX - mRadius;
        float cy = mCircleCenterY - mRadius;
        // Both arcs are drawn into this square, rebuilt on every draw from the centre and radius
        // set in onMeasure.
        rectF1 = new RectF(cx, cy, cx + diameter, cy + diameter);
        // Each thumb method stores the thumb centre that the matching text method then positions
        // against, so the thumb must be drawn before its text; checkCanDrag also hit-tests these
        // stored centres.
        drawArcSeek(canvas);
        drawThumb(canvas);
        drawText(canvas);

        drawArcSeek2(canvas);
        drawThumb2(canvas);
        drawText2(canvas);
    }

    private void drawArcSeek2(Canvas canvas) {
        mPaint2.reset();
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setStrokeWidth(mStrokeWidth);
        // The gradient runs diagonally from (0,0) to (width,width) and mirrors beyond its end, so
        // the colour along the right arc depends on the position of each point in the view.
        float mColorPositions[] = {0.5f, 5.0f / 6};
        mShader = new LinearGradient(0, 0f, getWidth(), getWidth(), mShaderColors, mColorPositions, Shader.TileMode.MIRROR);
        mPaint2.setShader(mShader);
        mPaint2.setStrokeCap(mStrokeCap);
        canvas.drawArc(rectF1, mStartAngle2, mSweepAngle, false, mPaint2);
        float r2 = getRatio2();
        // The progress sweep is mSweepAngle scaled by mProgress2/mMax; for example, 50 gives 60°,
        // drawn from 300° to 360°.
        float sweetAngle2 = mSweepAngle * r2;
        if (r2 != 0) {
            canvas.drawArc(rectF1, mStartAngle2, sweetAngle2, false, mPaint2);
        }
    }

    private void drawThumb2(Canvas canvas) {
        mPaint2.reset();
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint2.setStrokeWidth(mThumbStrokeWidth);
        mPaint2.setColor(mThumbColor);
        // Progress2 50 places the thumb at 300 + 60 = 360°, which is 3 o'clock, at mRadius from
        // the centre along cos/sin of that angle.
        float angle = mStartAngle2 + mSweepAngle * getRatio2();
        mThumbCenterX2 = (float) (mCircleCenterX + mRadius * Math.cos(Math.toRadians(angle)));
        mThumbCenterY2 = (float) (mCircleCenterY + mRadius * Math.sin(Math.toRadians(angle)));
        canvas.drawCircle(mThumbCenterX2, mThumbCenterY2, mThumbRadius, mPaint2);
    }

    private void drawText2(Canvas canvas) {
        mTextPaint2.reset();
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint2.setTextSize(mLabelTextSize);
        mTextPaint2.setColor(mLabelTextColor2);
        mTextPaint2.setTextAlign(Paint.Align.LEFT);
        // The stored percent is clamped to 0..100 before it feeds the temperature formula.
        if (mProgressPercent2 > 100) {
            mProgressPercent2 = 100;
        } else if (mProgressPercent2 < 0) {
            mProgressPercent2 = 0;
        }

        // The step (tempMax - tempMin) / 100 is integer division done before the multiply; with
        // the defaults the step is 30, so percent 50 gives 5700 - 1500 = 4200 and the text
        // "4200k", drawn left-aligned 2 thumb radii plus 15dp to the right of the thumb.
        canvas.drawText(tempMax-(tempMax-tempMin)/100*mProgressPercent2 + "k", mThumbCenterX2 + mThumbRadius * 2 + ScreenUtil.dip2px(mContext, 15), mThumbCenterY2 + mThumbRadius, mTextPaint2);
        //绘制图片
        mTextPaint.reset();
        mTextPaint.setDither(true);                    //获取跟清晰的图像采样
        mTextPaint.setFilterBitmap(true);                //过滤一些
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.speaker_icon2);
        // The icon sits 2 thumb radii right of the thumb, before the text, centred vertically on
        // the text baseline and raised by 5dp.
        canvas.drawBitmap(bmp, mThumbCenterX2 + mThumbRadius * 2, mThumbCenterY2 + mThumbRadius - bmp.getHeight() / 2f - ScreenUtil.dip2px(mContext, 5), mTextPaint);
    }

    /**
     * 绘制文字显示
     */
    private void drawText(Canvas canvas) {
        mTextPaint.reset();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextPaint.setTextSize(mLabelTextSize);
        mTextPaint.setColor(mLabelTextColor);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        if (mProgressPercent > 100) {
            mProgressPercent = 100;
        } else if (mProgressPercent < 0) {
            mProgressPercent = 0;
        }
        // Right-aligned at 2 thumb radii left of the thumb, so the label grows leftward away from
        // the arc.
        String progressStr = mProgressPercent + "%";
        canvas.drawText(progressStr, mThumbCenterX - mThumbRadius * 2, mThumbCenterY + mThumbRadius, mTextPaint);
        mTextPaint.reset();
        mTextPaint.setDither(true);                    //获取跟清晰的图像采样
        mTextPaint.setFilterBitmap(true);                //过滤一些
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.speaker_icon1);
        // The icon goes 38dp further left than the text end and is centred on the text baseline,
        // raised by 2dp.
        canvas.drawBitmap(bmp, mThumbCenterX - mThumbRadius * 2 - ScreenUtil.dip2px(mContext, 38), mThumbCenterY + mThumbRadius - bmp.getHeight() / 2f - ScreenUtil.dip2px(mContext, 2), mTextPaint);
    }

    /**
     * 获取触摸点的角度(右边)
     */
    private float getTouchDegrees2(float x, float y) {
        // atan2 gives -180..180 with 0 at 3 o'clock; subtracting 300 and adding 360 until
        // non-negative gives the angle measured from the right arc's start.
        float degrees = (float) (Math.atan2(y - mCircleCenterY, x - mCircleCenterX) * 180 / Math.PI) - mStartAngle2;
        while (degrees < 0) {
            degrees += 360;
        }
        return degrees;
    }

    /**
     * 更新进度（右边）
     */
    private void setProgress2(int progress2, boolean fromUser) {
        // Out-of-range values are clamped to 0..mMax rather than rejected, and the percent is
        // recomputed so the label matches.
        if (progress2 < 0) {
            progress2 = 0;
        } else if (progress2 > mMax) {
            progress2 = mMax;
        }
        this.mProgress2 = progress2;
        mProgressPercent2 = (int) ((mProgress2 * 100f / mMax));
        invalidate();
    }

    /**
     * 绘制弧线
     */
    private void drawArcSeek(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setShader(null);
        mPaint.setStrokeCap(mStrokeCap);
        mPaint.setColor(mNormalColor);
        // The full 120° track is drawn in mNormalColor first; the progress arc in mProgressColor
        // is then drawn over it from the same start angle.
        canvas.drawArc(rectF1, mStartAngle, mSweepAngle, false, mPaint);
        mPaint.setColor(mProgressColor);
        float ratio = getRatio();
        float sweetAngle = mSweepAngle * ratio;
        // Progress 0 draws no progress arc, so with a ROUND cap no coloured dot is left at the
        // start.
        if (ratio != 0) {
            canvas.drawArc(rectF1, mStartAngle, sweetAngle, false, mPaint);
        }
    }

    /**
     * 绘制拖动点
     */
    private void drawThumb(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(mThumbStrokeWidth);
        mPaint.setColor(mThumbColor);
        // Progress 10 gives 120 + 12 = 132°, just above the lower-left end of the left arc.
        float angle = mStartAngle + mSweepAngle * getRatio();
        mThumbCenterX = (float) (mCircleCenterX + mRadius * Math.cos(Math.toRadians(angle)));
        mThumbCenterY = (float) (mCircleCenterY + mRadius * Math.sin(Math.toRadians(angle)));
        canvas.drawCircle(mThumbCenterX, mThumbCenterY, mThumbRadius, mPaint);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean b = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.v(TAG, "ACTION_DOWN");
                // DOWN only decides which thumbs are grabbed; if the point is near both thumbs,
                // both flags become true and later moves drag both.
                checkCanDrag(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (isCanDrag) {
                    updateDragThumb(event.getX(), event.getY());
                }
                if (isCanDrag2) {
                    updateDragThumb2(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.v(TAG, "ACTION_UP");
                // Released in case a parent was blocked from intercepting during the gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                // A finished drag reports the left progress, or for the right side mMax -
                // mProgress2, which is 100 at the top end and 0 at the bottom.
                if (mOnChangeListener != null && isCanDrag) {
                    mOnChangeListener.onSingleTapUp(mProgress);
                } else if (mOnChangeListener2 != null && isCanDrag2) {
                    mOnChangeListener2.onSingleTapUp(mMax - mProgress2);
                } else if (!isCanDrag && !isCanDrag2) {
                    LogUtils.v(TAG, isInArc(event.getX(), event.getY()) + "《《《在弧线上》》》》" + isInArc2(event.getX(), event.getY()));
                    if (isInArc(event.getX(), event.getY())) {
                        isCanDrag = true;
                        updateDragThumb(event.getX(), event.getY());
                        if (mOnChangeListener != null) {
                            mOnChangeListener.onSingleTapUp(mProgress);
                        }
                    } else if (isInArc2(event.getX(), event.getY())) {
                        isCanDrag2 = true;
                        updateDragThumb2(event.getX(), event.getY());
                        if (mOnChangeListener2 != null) {
                            mOnChangeListener2.onSingleTapUp(mMax - mProgress2);
                        }
                    }
                }
                // Both flags are cleared on every UP or CANCEL, so the next gesture must hit a
                // thumb again on DOWN.
                isCanDrag = false;
                isCanDrag2 = false;
                invalidate();
                break;
            default:
                break;
        }
        // Returning false on DOWN away from both thumbs and arcs (unless super handles it) means
        // the view receives no later events of that gesture.
        if (isCanDrag || isCanDrag2 || isInArc(event.getX(), event.getY()) || isInArc2(event.getX(), event.getY()) || super.onTouchEvent(event)) {
            b = true;
        }
        return b;
    }

    /**
     * 检查按下的点在不在区域内
     */
    private boolean isInArc(float x, float y) {
        float distance = getDistance(mCircleCenterX, mCircleCenterY, x, y);
        //判断当前位置是否在圆环区域内
        boolean isInCircleHollow = Math.abs(distance - mRadius) <= (mStrokeWidth / 2 + mAllowableOffsets);
        if (isInCircleHollow) {
            float degrees = getTouchDegrees(x, y);
            // Adding mStartAngle back and taking the result mod 360 turns the relative angle from
            // getTouchDegrees into an absolute canvas angle in 0..360.
            degrees = (degrees + mStartAngle) % 360;
            LogUtils.v(TAG, "按下的弧形角度：" + degrees);
            // The check is inclusive on both ends, so touches exactly at the arc's ends count.
            if (degrees >= 120 && degrees <= 240) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查按下的点在不在区域内（右边）
     */
    private boolean isInArc2(float x, float y) {
        float distance = getDistance(mCircleCenterX, mCircleCenterY, x, y);
        //判断当前位置是否在圆环区域内
        boolean isInCircleHollow = Math.abs(distance - mRadius) <= (mStrokeWidth / 2 + mAllowableOffsets);
        if (isInCircleHollow) {
            float degrees = getTouchDegrees(x, y);
            degrees = (degrees + mStartAngle) % 360;
            LogUtils.v(TAG, "按下的弧形角度：" + degrees);
            // The right arc wraps through 0°, so the range is checked as two pieces joined with
            // or.
            if (degrees >= 300 || degrees <= 60) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前点距离圆心距离
     */
    private float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    /**
     * 更新拖动的位置
     */
    private void updateDragThumb(float x, float y) {
        float degrees = getTouchDegrees(x, y);
        degrees = (degrees + mStartAngle) % 360;
        // A point outside 120..240 is clamped to the nearer end, so dragging past the bottom holds
        // progress at 0 and past the top holds it at mMax.
        if (degrees > mStartAngle + mSweepAngle) {
            degrees = mStartAngle + mSweepAngle;
        } else if (degrees < mStartAngle) {
            degrees = mStartAngle;
        }
        int progress = getProgressForAngle(degrees);
        LogUtils.v(TAG, "updateDragThumb >>>" + degrees + "-------" + progress);
        setProgress(progress, true);
    }

    /**
     * 更新拖动的位置（右边）
     */
    private void updateDragThumb2(float x, float y) {
        float degrees = getTouchDegrees(x, y);
        degrees = (degrees + mStartAngle) % 360;
        // Angles in the gap on the left side snap to an end: 180..300 goes to the top (300) and
        // 60..180 to the bottom (60), with 180 itself going to the bottom.
        if (degrees < 300 && degrees > 180) {
            degrees = 300;
        } else if (degrees > 60 && degrees <= 180) {
            degrees = 60;
        }
        int progress = getProgressForAngle2(degrees);
        LogUtils.v(TAG, "updateDragThumb2 >>>" + degrees + "-------" + progress);
        // getProgressForAngle2 counts from the bottom end, so it is inverted here to match
        // progress2, which counts from the top; angle 300 gives 100, stored as progress2 0.
        setProgress2(mMax - progress, true);
    }

    private int getProgressForAngle(float angle) {
        // Linear map of 120..240 onto 0..mMax; for example 180° gives round(60 × 100/120) = 50.
        return Math.round((angle - mStartAngle) * (mMax * 1.0f / mSweepAngle));
    }

    private int getProgressForAngle2(float angle) {
        int touchProgress;
        // Angles at or above 300 are measured through 360, so 300 gives (420 - 300) × 100/120 =
        // 100, 0° gives 50 via the second branch, and 60 gives 0.
        if (angle >= 300) {
            touchProgress = Math.round((360 + 60 - angle) * (mMax * 1.0f / mSweepAngle));
        } else {
            touchProgress = Math.round((60 - angle) * (mMax * 1.0f / mSweepAngle));
        }
        return touchProgress;
    }

    /**
     * 获取触摸点的角度
     */
    private float getTouchDegrees(float x, float y) {
        // The result is relative to the left start angle and lies in 0..360; callers undo the
        // offset with (degrees + mStartAngle) % 360, so a touch at 9 o'clock gives 60 and then
        // 180.
        float degrees = (float) (Math.atan2(y - mCircleCenterY, x - mCircleCenterX) * 180 / Math.PI) - mStartAngle;
        while (degrees < 0) {
            degrees += 360;
        }
        LogUtils.v(TAG, "getTouchDegrees>>" + degrees);
        return degrees;
    }

    /**
     * 检查是否可以拖动，按下的点与滑块的中心距离在指定偏差值以内表示可以拖动
     */
    private void checkCanDrag(float x, float y) {
        // Thumb centres come from the most recent draw, so this relies on onDraw having run since
        // the last progress change.
        float touchDistance = getDistance(mThumbCenterX, mThumbCenterY, x, y);
        float touchDistance2 = getDistance(mThumbCenterX2, mThumbCenterY2, x, y);
        // Each thumb is grabbed independently, using the thumb radius plus the tolerance as the
        // reach.
        isCanDrag = touchDistance <= (mThumbRadius + mAllowableOffsets);
        isCanDrag2 = touchDistance2 <= (mThumbRadius + mAllowableOffsets);
        LogUtils.v(TAG, isCanDrag + "<<<<<<checkCanDrag>>>>" + isCanDrag2);
        invalidate();
    }

    /**
     * 起始角度
     */
    public int getStartAngle() {
        return mStartAngle;
    }

    /**
     * 滑动角度
     */
    public int getSweepAngle() {
        return mSweepAngle;
    }

    /**
     * 当前进度所在比例
     */
    private float getRatio() {
        // Progress 10 of 100 gives 0.1, which scales both the sweep and the thumb angle.
        return mProgress * 1.0f / mMax;
    }

    /**
     * 当前进度所在比例（右边）
     */
    private float getRatio2() {
        return mProgress2 * 1.0f / mMax;
    }

    /**
     * 获取总进度
     */
    public int getMax() {
        return mMax;
    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        // Programmatic changes go through the same clamping as drags but do not call any listener.
        LogUtils.v(TAG, "设置亮度：" + progress);
        setProgress(progress, false);
    }


    /**
     * 设置当前进度（右边）
     */
    public void setProgress2(int progress2) {
        // Sets the right slider's raw progress, where 0 puts the thumb at the top end; listeners
        // receive the inverted value, mMax - progress2.
        setProgress2(progress2, false);
    }

    /**
     * 更新进度
     */
    private void setProgress(int progress, boolean fromUser) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > mMax) {
            progress = mMax;
        }
        this.mProgress = progress;
        mProgressPercent = (int) ((mProgress * 100f / mMax));
        LogUtils.v(TAG, "更新进度mProgressPercent=" + mProgressPercent);
        invalidate();
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressColor(int progressColor) {
        this.mProgressColor = progressColor;
        invalidate();
    }


    public void setTempRange(int min, int max) {
        // Values are stored as given without ordering checks and only change the right label on
        // the next draw; min 3000 and max 6000 give a step of 30.
        tempMin = min;
        tempMax = max;
        invalidate();
    }


    /**
     * 设置进度条颜色
     */
    public void setProgressColorResource(int progressColorId) {
        setProgressColor(getResources().getColor(progressColorId, null));
    }

    /**
     * 获取圆心x
     */
    public float getCircleCenterX() {
        // The centre, radius and thumb values below are zero until onMeasure and onDraw have run.
        return mCircleCenterX;
    }

    /**
     * 获取圆心y
     */
    public float getCircleCenterY() {
        return mCircleCenterY;
    }

    /**
     * 获取圆弧半径
     */
    public float getRadius() {
        return mRadius;
    }

    /**
     * 获取当前拖动圆心的X
     */
    public float getThumbCenterX() {
        // Returns only the left thumb's position, as stored by the last drawThumb.
        return mThumbCenterX;
    }

    /**
     * 获取当前拖动圆心的Y
     */
    public float getThumbCenterY() {
        return mThumbCenterY;
    }

    /**
     * 获取允许偏差值
     */
    public float getAllowableOffsets() {
        return mAllowableOffsets;
    }

    /**
     * 设置允许偏差值
     */
    public void setAllowableOffsets(float allowableOffsets) {
        // No redraw is needed because the tolerance is read only during hit tests on touch.
        this.mAllowableOffsets = allowableOffsets;
    }

    /**
     * Each listener is called once per finished gesture on its side, from the UP or CANCEL branch
     * of onTouchEvent.
     */
    private OnChangeListener mOnChangeListener;
    private OnChangeListener mOnChangeListener2;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    public void setOnChangeListener2(OnChangeListener onChangeListener) {
        mOnChangeListener2 = onChangeListener;
    }

    public interface OnChangeListener {
        /**
         * Receives the left progress, or mMax - progress2 for the right slider, when the finger
         * lifts after a drag or a tap on an arc.
         */
        void onSingleTapUp(int slideView);
    }
}
