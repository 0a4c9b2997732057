/*
 * Radio button whose compound drawables are sized from layout attributes rather than their
 * intrinsic size, and optionally shifted away from the default position. The constructor reads the
 * per-side widths, heights and a centring flag once. On each size change, onSizeChanged resizes
 * every present drawable through setDrawable and reinstalls them with those bounds. Clickable,
 * focusable and centred gravity are forced after the attributes are read.
 */
package com.dalronex.light.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dalronex.light.R;

public class TabRadioButton extends AppCompatRadioButton {

    /**
     * Last width seen in onSizeChanged, which setDrawable uses to offset top and bottom drawables.
     */
    private int mWidth;

    private int drawableLeftWidth;
    private int drawableRightWidth;
    private int drawableTopWidth;
    private int drawableBottomWidth;

    private int drawableLeftHeight;
    private int drawableRightHeight;
    private int drawableTopHeight;
    private int drawableBottomHeight;

    /**
     * Defaults to true. When false, setDrawable shifts the drawables as shown there.
     */
    private boolean isAlignCenter = true;

    public TabRadioButton(Context context) {
        this(context, null);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read by plain positional index, so each index below must match the
        // attribute order of R.styleable.TabRadioButton. A missing value reads as zero.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabRadioButton);
        drawableLeftWidth = typedArray.getDimensionPixelSize(3, 0);
        drawableTopWidth = typedArray.getDimensionPixelSize(7, 0);
        drawableRightWidth = typedArray.getDimensionPixelSize(5, 0);
        drawableBottomWidth = typedArray.getDimensionPixelSize(1, 0);

        drawableLeftHeight = typedArray.getDimensionPixelSize(2, 0);
        drawableTopHeight = typedArray.getDimensionPixelSize(6, 0);
        drawableRightHeight = typedArray.getDimensionPixelSize(4, 0);
        drawableBottomHeight = typedArray.getDimensionPixelSize(0, 0);

        isAlignCenter = typedArray.getBoolean(8, true);

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        // Indices 0 to 3 are left, top, right and bottom, matching the index that setDrawable
        // switches on.
        Drawable leftDrawable = getCompoundDrawables()[0];
        Drawable topDrawable = getCompoundDrawables()[1];
        Drawable rightDrawable = getCompoundDrawables()[2];
        Drawable bottomDrawable = getCompoundDrawables()[3];
        if (leftDrawable != null) {
            setDrawable(leftDrawable, 0, drawableLeftWidth, drawableLeftHeight);
        }
        if (topDrawable != null) {
            setDrawable(topDrawable, 1, drawableTopWidth, drawableTopHeight);
        }
        if (rightDrawable != null) {
            setDrawable(rightDrawable, 2, drawableRightWidth, drawableRightHeight);
        }
        if (bottomDrawable != null) {
            setDrawable(bottomDrawable, 3, drawableBottomWidth, drawableBottomHeight);
        }

        // setCompoundDrawables keeps the bounds set just above, whereas the intrinsic-bounds
        // variant would discard the sizing.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    /**
     * A width or height of zero falls back to the drawable's intrinsic size, so an unset attribute
     * still gives a visible drawable.
     */
    private void setDrawable(Drawable drawable, int index, int width, int height) {
        int left;
        int top;
        int right;
        int bottom;
        if (width == 0) {
            width = drawable.getIntrinsicWidth();
        }
        if (height == 0) {
            height = drawable.getIntrinsicHeight();
        }
        switch (index) {
            case 0:
                left = 0;
                if (isAlignCenter) {
                    top = 0;
                } else {
                    // With 3 lines of height 40, top is -120/2 + 20 = -40. With a single line it
                    // stays 0.
                    top = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                right = left + width;
                bottom = top + height;
                drawable.setBounds(left, top, right, bottom);
                break;
            case 1:
            case 3:
                if (isAlignCenter) {
                    left = 0;
                } else {
                    // With mWidth 200 and a drawable width of 40, left is -100 + 20 = -80.
                    left = -mWidth / 2 + width / 2;
                }
                top = 0;
                right = left + width;
                bottom = top + height;
                drawable.setBounds(left, top, right, bottom);
                break;
            case 2:
                left = 0;
                if (isAlignCenter) {
                    top = 0;
                } else {
                    top = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2;
                }
                right = left + width;
                bottom = top + height;
                drawable.setBounds(left, top, right, bottom);
                break;
            default:
                drawable.setBounds(0, 0, 0, 0);
                break;
        }
    }
}
