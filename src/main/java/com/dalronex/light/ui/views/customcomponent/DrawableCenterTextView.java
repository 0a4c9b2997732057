/*
 * Draws one line of text with optional drawables on any of its four sides, keeping the text and
 * drawables together as a group centred in the view. The constructor reads the styled attributes,
 * then setCompoundDrawablesWithIntrinsicBounds sizes each drawable and stores it in
 * mCompoundDrawables with a cached copy of its bounds. onMeasure calls calcTextBounds to refresh
 * mTextBounds, then adds the compound paddings (view padding plus drawable padding plus drawable
 * size on each side) to get the wanted size. onDraw reuses those text bounds and the same paddings
 * to place everything. The setters that can change size call requestLayout so the next measure
 * recomputes the bounds.
 */
package com.dalronex.light.ui.views.customcomponent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalronex.light.R;

public class DrawableCenterTextView extends View {
    private final TextPaint mTextPaint;
    private final int mDrawablePadding;
    /**
     * Size of the text as last computed by calcTextBounds, replaced on every measure pass; onDraw
     * reads it, so drawing relies on a measure having run first.
     */
    private Rect mTextBounds;
    private ColorStateList mTextColor;
    private float mTextSize;
    private CharSequence mText;
    /**
     * Snapshots of each drawable's bounds taken when it is assigned; a rect can keep an old value
     * after its side is cleared, so every reader checks the matching mCompoundDrawables slot
     * first.
     */
    private Rect mDrawableLeftBounds;
    private Rect mDrawableTopBounds;
    private Rect mDrawableRightBounds;
    private Rect mDrawableBottomBounds;
    /**
     * Four slots indexed by LEFT, TOP, RIGHT and BOTTOM, in the same order as the setter
     * arguments; a null slot means no drawable on that side.
     */
    private Drawable[] mCompoundDrawables;
    static final int LEFT = 0;
    static final int TOP = 1;
    static final int RIGHT = 2;
    static final int BOTTOM = 3;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable; when absent, the text size falls back
        // to 15 raw pixels and the style to Typeface.NORMAL.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableCenterTextView, defStyleAttr, 0);
        mText = array.getText(3);
        mTextColor = array.getColorStateList(2);
        mTextSize = array.getDimensionPixelSize(0, 15);
        int style = array.getInt(1, Typeface.NORMAL);
        Drawable left = array.getDrawable(6);
        Drawable top = array.getDrawable(4);
        Drawable right = array.getDrawable(7);
        Drawable bottom = array.getDrawable(5);
        mDrawablePadding = array.getDimensionPixelSize(8, 0);
        array.recycle();
        // Without a colour attribute the text gets one fixed colour, so onDraw and
        // drawableStateChanged always have a list to query.
        if (mTextColor == null) {
            mTextColor = ColorStateList.valueOf(0xFF000000);
        }
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(mTextSize);
        // Goes through setTypeface, which applies the typeface only when it differs by reference
        // from the paint's current one.
        setTypeface(Typeface.create(Typeface.DEFAULT, style));
        // Drawables from XML are sized to their intrinsic dimensions before being stored.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Under EXACTLY the spec size is kept as is; otherwise each axis wraps its content. Text width
     * is weighed against the top and bottom drawables, because those sit above and below the text,
     * while text height is weighed against the left and right drawables beside it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        calcTextBounds();
        // For AT_MOST and UNSPECIFIED the width is the widest of text, top and bottom drawables,
        // plus the left and right compound padding, at least the suggested minimum, and capped at
        // the spec size only under AT_MOST. Example: text 100, top drawable 120, left drawable 20,
        // drawable padding 4, no view padding gives 120 + 24 = 144.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            int desired = mTextBounds.width();
            if (mCompoundDrawables != null) {
                if (mCompoundDrawables[TOP] != null) {
                    desired = Math.max(desired, mDrawableTopBounds.width());
                }
                if (mCompoundDrawables[BOTTOM] != null) {
                    desired = Math.max(desired, mDrawableBottomBounds.width());
                }
                desired = desired + (getCompoundPaddingLeft() + getCompoundPaddingRight());
                desired = Math.max(desired, getSuggestedMinimumWidth());
                if (widthSpecMode == MeasureSpec.AT_MOST) {
                    desired = Math.min(widthSpecSize, desired);
                }
                widthSpecSize = desired;
            } else {
                widthSpecSize = desired;
            }
        }
        // Height mirrors width. Example: text 20, left drawable 24, padding 8 at top and bottom,
        // no top or bottom drawable gives max(20, 24) + 16 = 40.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            int desired = mTextBounds.height();
            if (mCompoundDrawables != null) {
                if (mCompoundDrawables[LEFT] != null) {
                    desired = Math.max(desired, mDrawableLeftBounds.height());
                }
                if (mCompoundDrawables[RIGHT] != null) {
                    desired = Math.max(desired, mDrawableRightBounds.height());
                }
                desired = desired + (getCompoundPaddingTop() + getCompoundPaddingBottom());
                desired = Math.max(desired, getSuggestedMinimumHeight());
                if (heightSpecMode == MeasureSpec.AT_MOST) {
                    desired = Math.min(heightSpecSize, desired);
                }
                heightSpecSize = desired;
            } else {
                heightSpecSize = desired;
            }
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
    /**
     * The drawable padding is added only on a side that holds a drawable; the other three getters
     * follow the same rule, using width for left and right. Live bounds are read through
     * copyBounds, not the snapshot taken in setCompoundDrawables.
     */
    public int getCompoundPaddingTop() {
        final Drawable dr = mCompoundDrawables != null ? mCompoundDrawables[TOP] : null;
        if (dr == null) {
            return getPaddingTop();
        }else {
            Rect drawableBounds = new Rect();
            dr.copyBounds(drawableBounds);
            return getPaddingTop() + mDrawablePadding + drawableBounds.height();
        }
    }

    public int getCompoundPaddingBottom() {
        final Drawable dr = mCompoundDrawables != null ? mCompoundDrawables[BOTTOM] : null;
        if (dr == null) {
            return getPaddingBottom();
        } else {
            Rect drawableBounds = new Rect();
            dr.copyBounds(drawableBounds);
            return getPaddingBottom() + mDrawablePadding + drawableBounds.height();
        }
    }

    public int getCompoundPaddingLeft() {
        final Drawable dr = mCompoundDrawables != null ? mCompoundDrawables[LEFT] : null;
        if (dr == null) {
            return getPaddingLeft();
        } else {
            Rect drawableBounds = new Rect();
            dr.copyBounds(drawableBounds);
            return getPaddingLeft() + mDrawablePadding + drawableBounds.width();
        }
    }

    public int getCompoundPaddingRight() {
        final Drawable dr = mCompoundDrawables != null ? mCompoundDrawables[RIGHT] : null;
        if (dr == null) {
            return getPaddingRight();
        } else {
            Rect drawableBounds = new Rect();
            dr.copyBounds(drawableBounds);
            return getPaddingRight() + mDrawablePadding + drawableBounds.width();
        }
    }

    /**
     * Example: width 200, no view padding, a left drawable 20 wide, drawable padding 4, text 100
     * wide. Then hspace = 176 and the slack is 76, so the drawable starts at x 38, the text at 38
     * + 24 = 62, and the group ends at 162, leaving 38 pixels on each side.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Room left for the text once the compound paddings on both sides of each axis are
        // removed.
        final int vspace = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        final int hspace = getRight() - getLeft() - getCompoundPaddingRight() - getCompoundPaddingLeft();
        if (mCompoundDrawables != null) {
            if (mCompoundDrawables[LEFT] != null) {
                canvas.save();
                // X is the left padding plus half the horizontal slack, so the drawable ends
                // exactly the drawable padding before the text starts; Y centres it within the
                // vertical space between the top and bottom compound paddings.
                canvas.translate(getPaddingLeft() + (hspace - mTextBounds.width()) / 2.0f,
                        (vspace - mDrawableLeftBounds.height()) / 2.0f + getCompoundPaddingTop());
                mCompoundDrawables[LEFT].draw(canvas);
                canvas.restore();
            }
            if (mCompoundDrawables[RIGHT] != null) {
                canvas.save();
                // Mirror of the left case, measured in from the right edge, so the right drawable
                // begins the drawable padding after the text ends.
                canvas.translate(getRight() - getLeft() - getPaddingRight() - (hspace - mTextBounds.width()) / 2.0f - mDrawableRightBounds.width(),
                        (vspace - mDrawableRightBounds.height()) / 2.0f + getCompoundPaddingTop());
                mCompoundDrawables[RIGHT].draw(canvas);
                canvas.restore();
            }
            if (mCompoundDrawables[TOP] != null) {
                canvas.save();
                // Centred across hspace; its top is the text's top minus the top compound
                // padding's extra, so it sits directly above the text, separated by the drawable
                // padding.
                canvas.translate((hspace - mDrawableTopBounds.width()) / 2.0f + getCompoundPaddingLeft(),
                        (vspace - mTextBounds.height()) / 2.0f + getPaddingTop());
                mCompoundDrawables[TOP].draw(canvas);
                canvas.restore();
            }
            if (mCompoundDrawables[BOTTOM] != null) {
                canvas.save();
                // Mirror of the top case, measured up from the bottom edge, so it sits directly
                // below the text.
                canvas.translate((hspace - mDrawableBottomBounds.width()) / 2.0f + getCompoundPaddingLeft(),
                        getBottom() - getTop() - getPaddingBottom() - (vspace - mTextBounds.height()) / 2.0f - mDrawableBottomBounds.height());
                mCompoundDrawables[BOTTOM].draw(canvas);
                canvas.restore();
            }
        }
        if (!TextUtils.isEmpty(mText)) {
            final float startX = (hspace - mTextBounds.width()) / 2.0f + getCompoundPaddingLeft();
            // Ascent (or the tight bounds' top above Q) is negative, so subtracting it moves y from
            // the top of the text box down to the baseline.
            final float startY = (vspace - mTextBounds.height()) / 2.0f + getCompoundPaddingTop()
                    - (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? mTextBounds.top : mTextPaint.getFontMetrics().ascent);
            // The colour is resolved from the current drawable state on each draw; 0 is used when
            // the list has no entry matching that state.
            mTextPaint.setColor(mTextColor.getColorForState(getDrawableState(), 0));
            canvas.drawText(mText, 0, mText.length(), startX, startY, mTextPaint);
        }
    }

    /**
     * Keeps the text colour and every stateful drawable in step with the view's pressed, focused
     * or similar state.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mTextColor != null && mTextColor.isStateful()) {
            mTextPaint.setColor(mTextColor.getColorForState(getDrawableState(), 0));
            invalidate();
        }
        if (mCompoundDrawables != null) {
            final int[] myDrawableState = getDrawableState();
            for (final Drawable dr : mCompoundDrawables) {
                // setState returns true only when the drawable's appearance changed, so only those
                // drawables are redrawn.
                if (dr != null && dr.isStateful() && dr.setState(myDrawableState)) {
                    invalidateDrawable(dr);
                }
            }
        }
    }

    /**
     * Claims the compound drawables as this view's own, so invalidations they send through the
     * callback set in setCompoundDrawables cause this view to redraw.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        if (super.verifyDrawable(who)) {
            return true;
        }
        if (mCompoundDrawables != null) {
            for (final Drawable dr : mCompoundDrawables) {
                if (dr != null && dr == who) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets each non-null drawable's bounds to its intrinsic size at the origin; onDraw places the
     * drawables by translating the canvas, not by moving their bounds.
     */
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {

        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (this.mCompoundDrawables == null) {
            this.mCompoundDrawables = new Drawable[4];
        } else {
            // Replaced drawables have their callback cleared so they no longer invalidate this
            // view; a drawable passed again for the same side keeps its callback.
            if (this.mCompoundDrawables[LEFT] != null && this.mCompoundDrawables[LEFT] != left) {
                this.mCompoundDrawables[LEFT].setCallback(null);
            }
            if (this.mCompoundDrawables[TOP] != null && this.mCompoundDrawables[TOP] != top) {
                this.mCompoundDrawables[TOP].setCallback(null);
            }
            if (this.mCompoundDrawables[RIGHT] != null && this.mCompoundDrawables[RIGHT] != right) {
                this.mCompoundDrawables[RIGHT].setCallback(null);
            }
            if (this.mCompoundDrawables[BOTTOM] != null && this.mCompoundDrawables[BOTTOM] != bottom) {
                this.mCompoundDrawables[BOTTOM].setCallback(null);
            }
        }
        if (left != null) {
            mDrawableLeftBounds = new Rect();
            // Snapshot of the bounds at assignment, which onMeasure and onDraw use for the
            // drawable's size.
            left.copyBounds(mDrawableLeftBounds);
            left.setCallback(this);
            this.mCompoundDrawables[LEFT] = left;
        }else {
            this.mCompoundDrawables[LEFT] = null;
        }
        if (top != null) {
            mDrawableTopBounds = new Rect();
            top.copyBounds(mDrawableTopBounds);
            top.setCallback(this);
            this.mCompoundDrawables[TOP] = top;
        }else {
            this.mCompoundDrawables[TOP] = null;
        }
        if (right != null) {
            mDrawableRightBounds = new Rect();
            right.copyBounds(mDrawableRightBounds);
            right.setCallback(this);
            this.mCompoundDrawables[RIGHT] = right;
        }else {
            this.mCompoundDrawables[RIGHT] = null;
        }
        if (bottom != null) {
            mDrawableBottomBounds = new Rect();
            bottom.copyBounds(mDrawableBottomBounds);
            bottom.setCallback(this);
            this.mCompoundDrawables[BOTTOM] = bottom;
        }else {
            this.mCompoundDrawables[BOTTOM] = null;
        }
        // Both are needed: the drawables change what is painted and can change the measured size.
        invalidate();
        requestLayout();
    }

    /**
     * New text can change the measured size, so layout is requested as well as a redraw.
     */
    public void setText(CharSequence text) {
        this.mText = text;
        invalidate();
        requestLayout();
    }

    public void setTextSize(float size) {
        // The value is treated as sp and converted to pixels with the current display metrics, so
        // 14 at a scaled density of 2 becomes 28 px.
        this.mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        this.mTextPaint.setTextSize(mTextSize);
        invalidate();
        requestLayout();
    }

    /**
     * Only a redraw is requested, since the colour does not affect size; any stateful list is
     * replaced by a single colour.
     */
    public void setTextColor(int color){
        this.mTextColor =ColorStateList.valueOf(color);
        invalidate();
    }

    public void setTypeface(Typeface tf) {
        // The comparison is by reference, so a distinct but equivalent typeface still triggers a
        // layout and redraw.
        if (this.mTextPaint.getTypeface() != tf) {
            this.mTextPaint.setTypeface(tf);

            requestLayout();
            invalidate();
        }
    }

    /**
     * Empty or null text leaves a 0 by 0 rect, so the measured size then comes only from padding
     * and drawables.
     */
    private void calcTextBounds() {
        mTextBounds = new Rect();
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        // Above Q this uses tight glyph bounds. On Q and below it uses the advance width and the
        // full single-line font height instead. Above Q, onDraw also uses top for the baseline.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
        } else {
            //宽度取文本的测量宽度
            int width = (int) Math.ceil(mTextPaint.measureText(mText.toString()));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            //高度取单行字体高度
            int height = (int) Math.ceil(fm.descent - fm.ascent);
            mTextBounds.set(0, 0, width, height);
        }
    }
}
