package com.warkiz.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Replacement for IndicatorSeekBar's Indicator: the text view that shows the seek bar's progress
 * above its thumb. IndicatorStayLayout puts it in the layout; the seek bar moves and updates it.
 */
public class Indicator {
    private final TextView mTextView;

    Indicator(Context context) {
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(14);
    }

    public void setIndicatorTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public TextView getContentView() {
        return mTextView;
    }

    /** Shows text centred on x (pixels from the seek bar's left edge). */
    void update(String text, float x) {
        mTextView.setText(text);
        float width = mTextView.getWidth() > 0 ? mTextView.getWidth() : mTextView.getPaint().measureText(text);
        mTextView.setTranslationX(x - width / 2f);
    }
}
