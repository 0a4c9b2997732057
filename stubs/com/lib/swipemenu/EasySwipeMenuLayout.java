package com.lib.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Stand-in for the maker's EasySwipeMenuLayout: a row whose first child is the content and whose
 * second child is a menu laid out to the right of it. Swiping left (while allowed) reveals the
 * menu; a swipe past half the menu width opens it, otherwise it springs closed. One row is open at
 * a time: the static state cache tells every row whether some menu is open.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private static State sStateCache;
    private static EasySwipeMenuLayout sOpenLayout;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mCanLeftSwipe = true;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** State of the menu last opened or closed, in any row (null before the first swipe). */
    public static State getStateCache() {
        return sStateCache;
    }

    /** Whether a left swipe may open this row's menu. */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
    }

    /** Closes the open menu. */
    public void resetStatus() {
        if (sOpenLayout != null && sOpenLayout != this) {
            sOpenLayout.smoothTo(0);
        }
        sOpenLayout = null;
        sStateCache = State.CLOSE;
        smoothTo(0);
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        View menu = getMenuView();
        if (menu != null) {
            int menuHeight = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight);
            height = Math.max(height, menu.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        int w = r - l;
        if (content != null) {
            content.layout(0, 0, w, content.getMeasuredHeight());
        }
        View menu = getMenuView();
        if (menu != null) {
            menu.layout(w, 0, w + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (sOpenLayout != null && sOpenLayout != this) {
                    // Touching another row closes the open one.
                    sOpenLayout.resetStatus();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && (mCanLeftSwipe || getScrollX() > 0)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int target = (int) (getScrollX() + mLastX - ev.getX());
                int max = mCanLeftSwipe ? getMenuWidth() : getScrollX();
                scrollTo(Math.max(0, Math.min(max, target)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mCanLeftSwipe && getMenuWidth() > 0 && getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    resetStatus();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void open() {
        sOpenLayout = this;
        sStateCache = State.RIGHTOPEN;
        smoothTo(getMenuWidth());
    }

    private void smoothTo(int x) {
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpenLayout == this) {
            sOpenLayout = null;
            sStateCache = State.CLOSE;
        }
        super.onDetachedFromWindow();
    }
}
