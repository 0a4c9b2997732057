package com.dalronex.light.ui.views.customcomponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dalronex.light.utils.LogUtils;

/**
 * ViewPager that survives the "pointerIndex out of range" error ViewPager raises when a second
 * finger is lifted during a drag; such a touch event is dropped.
 */
public class ViewPagerCompat extends ViewPager {
    private static final String TAG = "tzz_ViewPagerCompat";

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "onInterceptTouchEvent:" + e.getMessage());
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "onTouchEvent:" + e.getMessage());
            return false;
        }
    }
}
