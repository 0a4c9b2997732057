/*
 * Three-position switch drawn from bitmaps: status 0 is off, and 1 and 2 are two on states, each
 * with its own background and slider image. When the finger lifts, the status is chosen by which
 * third of the off background's width the lift lands in; then OnChangedListener is notified and
 * the view redraws. setChecked sets the status without notifying. onDraw places the slider from
 * the status and the bitmap widths alone, so finger moves are not followed and the slider jumps
 * between positions.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

public class SwitchWiper extends View implements View.OnTouchListener {
    private static final String TAG = "tzz_SwitchWiper";

    private final Context mContext;
    /**
     * All sizes come from the bitmaps: bgOff's width defines the thirds for both touch and
     * drawing, and sliderOff's width is used for every slider, even when an on slider is drawn.
     */
    private Bitmap bgOn, bgOn2, sliderOn, sliderOn2, bgOff, sliderOff;
    private float nowX;
    /**
     * 0, 1 or 2; any other value passed to setChecked draws as off.
     */
    private int nowStatus;
    private float downX;
    private OnChangedListener listener;

    public interface OnChangedListener {
        /**
         * 监听开关状态改变回调
         * @param sw 开关视图，即自定义开关对象
         * @param status 当前开关状态(0、1、2)
         */
        void onChanged(SwitchWiper sw, int status);
    }

    public SwitchWiper(Context context) {
        this(context, null);
    }

    public SwitchWiper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchWiper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Decodes all six images once and makes the view its own touch listener, so touches reach
     * onTouch.
     */
    public void init() {
        //加载位图
        sliderOn = BitmapFactory.decodeResource(getResources(), R.mipmap.slider1);
        sliderOn2 = BitmapFactory.decodeResource(getResources(), R.mipmap.slider2);
        bgOff = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_guan);
        bgOn = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_on_bg);
        bgOn2 = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_on_bg2);
        sliderOff = BitmapFactory.decodeResource(getResources(), R.mipmap.slider0);

        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap nowBitmap;//用来保存当前需要画的bitmap
        float nowLeft;//保存需要画的位图,左边的位置
        //获得画笔对象
        Paint paint = new Paint();
        if (nowStatus == 1) {
            canvas.drawBitmap(bgOn, 0, 0, paint);
            // Status positions for a 300 px background and a 60 px slider: 1 puts the slider's
            // left edge at 100 - 60 + 3 dp, 2 at 200 - 60 = 140, and 0 at 300 - 60 - 3 dp, each
            // near the right end of its third.
            nowLeft = bgOff.getWidth() / 3.0F - sliderOff.getWidth() + ScreenUtil.dip2px(mContext, 3);
            nowBitmap = sliderOn;
        } else if (nowStatus == 2) {
            canvas.drawBitmap(bgOn2, 0, 0, paint);
            nowLeft = bgOff.getWidth() * 2 / 3.0F - sliderOff.getWidth();
            nowBitmap = sliderOn2;
        } else {
            //画背景
            canvas.drawBitmap(bgOff, 0, 0, paint);
            nowLeft = bgOff.getWidth() - sliderOff.getWidth() - ScreenUtil.dip2px(mContext, 3);
            nowBitmap = sliderOff;
        }

        // A left edge outside 0 to bgOff width - slider width snaps to the far right end. This
        // includes a negative edge, which comes from a slider wider than a third.
        if (nowLeft < 0) {
            nowLeft = bgOff.getWidth() - sliderOff.getWidth();
        } else if (nowLeft > (bgOff.getWidth() - sliderOff.getWidth())) {
            nowLeft = bgOff.getWidth() - sliderOff.getWidth();
        }

        //画滑动块
        if (nowStatus == 0) {
            canvas.drawBitmap(nowBitmap, nowLeft, ScreenUtil.dip2px(mContext, 5), paint);
        } else {
            canvas.drawBitmap(nowBitmap, nowLeft, 0, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int ac = event.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN://按下
                LogUtils.v(TAG, "ACTION_DOWN  ↓");
                downX = event.getX();
                nowX = downX;
                break;
            case MotionEvent.ACTION_UP://抬起
                LogUtils.v(TAG, "ACTION_UP  ↑");
                //判断逻辑:根据抬起时的坐标落在背景宽度的哪一个三分之一区域，设置对应的开关状态
                if (event.getX() < (bgOff.getWidth() / 3.0F)) {
                    nowStatus = 1;
                    nowX = bgOff.getWidth() / 3.0F - sliderOff.getWidth();
                } else if (event.getX() < (bgOff.getWidth() * 2 / 3.0F)){
                    nowStatus = 2;
                    nowX = bgOff.getWidth() * 2 / 3.0F - sliderOff.getWidth();
                } else {
                    nowStatus = 0;
                    nowX = bgOff.getWidth() - sliderOff.getWidth();
                }
                //调用监听器
                if (listener != null) {
                    listener.onChanged(this, nowStatus);
                }
                break;
            // Moves are ignored; only the lift position matters.
            case MotionEvent.ACTION_MOVE://滑动
                break;
        }
        //通知刷新画布,重绘各项
        invalidate();
        // Returning true consumes the gesture, so ACTION_UP is delivered here.
        return true;//自己处理Touch事件
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the status without calling the listener, then redraws.
     */
    public void setChecked(int checked) {
        if (checked == 1) {
            nowX = bgOff.getWidth() / 3.0F - sliderOff.getWidth();
        } else if (checked == 2) {
            nowX = bgOff.getWidth() * 2 / 3.0F - sliderOff.getWidth();
        } else {
            nowX = bgOff.getWidth() - sliderOff.getWidth();
        }
        nowStatus = checked;
        invalidate();
    }
}
