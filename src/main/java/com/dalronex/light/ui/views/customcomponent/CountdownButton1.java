/*
 * Counts down 3 seconds, showing a string resource followed by the seconds left, then restores its
 * label and calls TimerFinishListener. Unlike CountdownButton it is never disabled, and it keeps
 * its single timer so the countdown can be cancelled.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalronex.light.R;

public class CountdownButton1 extends Button {

    int textColor;
    int background;
    String textStr = "获取验证码";
    int totalTime = 3*1000;
    int intervalsTime = 1000;
    CountDownTimer countDownTimer;
    public TimerFinishListener timerFinishListener;


    public CountdownButton1(Context context) {
        super(context);
    }

    public CountdownButton1(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Reads indices 0 to 2 of the same styleable as CountdownButton; the tick-text attribute
        // is not read.
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.CountdownButton);

        background = arr.getColor(1,
                getResources().getColor(R.color.gray_count_btn, null));
        textColor = arr.getColor(0,
                getResources().getColor(R.color.white, null));
        textStr = arr.getString(2);
        arr.recycle();
        setAllCaps(false);
        setTextColor(textColor);
        setText(textStr);
    }

    public void setTimerFinishListener(TimerFinishListener timerFinishListener){
        this.timerFinishListener = timerFinishListener;
    }

    public void start() {
        // countDownTimer is never reset to null, so the countdown runs at most once per button,
        // even after cancel or finish.
        if (countDownTimer == null){
            countDownTimer = new NumberTimer(totalTime, intervalsTime);
            countDownTimer.start();
        }
    }

    /**
     * CountDownTimer.cancel stops further ticks without calling onFinish, so the listener is not
     * notified on cancel.
     */
    public void cancel(){
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    public interface TimerFinishListener{
        void timerFinish();
    }

    public class NumberTimer extends CountDownTimer {
        long millisInFuture;
        //分别为是mills毫秒后调用onfinish()，countDownInterval毫秒一次调用onTick()
        public NumberTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A first tick of exactly 3000 becomes 2000, so the label shows 2 s.
            if (millisUntilFinished == totalTime) millisUntilFinished -= intervalsTime;
            setText(getContext().getResources().getString(R.string.SplashActivity1) + " " +millisUntilFinished / intervalsTime + " s");
        }

        @Override
        public void onFinish() {
            setText(textStr);
            // Called after the label has been restored.
            if (timerFinishListener != null){
                timerFinishListener.timerFinish();
            }
        }
    }
}
