/*
 * Button that, once start is called, disables itself and counts down 60 seconds in one-second
 * steps, showing the tick text with the seconds left, then re-enables itself and restores its
 * label.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalronex.light.R;

public class CountdownButton extends Button {
    int textColor;
    int background;
    String textStr = "获取验证码";
    String textTick = "已发送";
    int totalTime = 60*1000;
    int intervalsTime = 1000;


    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Styleable indices: 0 text color, 1 background color, 2 label, 3 tick text; the strings
        // read here replace the field defaults.
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.CountdownButton);

        background = arr.getColor(1,
                getResources().getColor(R.color.gray_count_btn, null));
        textColor = arr.getColor(0,
                getResources().getColor(R.color.white, null));
        textStr = arr.getString(2);
        textTick = arr.getString(3);
        arr.recycle();
        setAllCaps(false);
        setTextColor(textColor);
        setText(textStr);

    }

    /**
     * Each call starts a new, independent timer, and nothing here cancels an earlier one.
     */
    public void start() {
        new NumberTimer(totalTime, intervalsTime).start();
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
            setEnabled(false);
            // Turns an exact 60000 into 59000, so the first label reads 59s, the same as integer
            // division gives for a first tick slightly under the total.
            if (millisUntilFinished == totalTime) millisUntilFinished -= intervalsTime;
            setText(textTick + "(" + millisUntilFinished / intervalsTime + "s)");
        }

        @Override
        public void onFinish() {
            setEnabled(true);
            setText(textStr);
            setTextColor(textColor);
        }
    }
}
