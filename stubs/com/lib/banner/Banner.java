package com.lib.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lib.banner.adapter.BannerAdapter;
import com.lib.banner.indicator.Indicator;

/**
 * Stand-in for the maker's Banner view, on a ViewPager: shows one page per BannerAdapter item,
 * optionally loops endlessly (a copy of the last page before the first and of the first after the
 * last), turns pages every 3 s while auto loop is on, and keeps an Indicator on the current page.
 * Positions given to and reported by the banner are real positions (0 .. count-1).
 */
public class Banner extends FrameLayout {
    private static final long LOOP_TIME = 3000L;
    private final ViewPager mViewPager;
    private BannerAdapter<?, ?> mAdapter;
    private Indicator mIndicator;
    private boolean mInfiniteLoop = true;
    private boolean mAutoLoop = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            if (mAutoLoop && getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, LOOP_TIME);
            }
        }
    };
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicatorPageChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // At rest on a loop copy, jump to the page it copies.
                if (state == ViewPager.SCROLL_STATE_IDLE && isLooping()) {
                    int item = mViewPager.getCurrentItem();
                    int count = getRealCount();
                    if (item == 0) {
                        mViewPager.setCurrentItem(count, false);
                    } else if (item == count + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public Banner setAdapter(BannerAdapter<?, ?> adapter) {
        return setAdapter(adapter, true);
    }

    public Banner setAdapter(BannerAdapter<?, ?> adapter, boolean infiniteLoop) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mInfiniteLoop = infiniteLoop;
        adapter.registerAdapterDataObserver(mObserver);
        mViewPager.setAdapter(new PagesAdapter());
        mViewPager.setCurrentItem(isLooping() ? 1 : 0, false);
        setIndicatorPageChange();
        startLoop();
        return this;
    }

    public BannerAdapter<?, ?> getAdapter() {
        return mAdapter;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        mAutoLoop = autoLoop;
        startLoop();
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            removeView(mIndicator.getIndicatorView());
        }
        mIndicator = indicator;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator.getIndicatorView(), lp);
        setIndicatorPageChange();
        return this;
    }

    /** Shows the page at real position. */
    public Banner setCurrentItem(int position, boolean smoothScroll) {
        mViewPager.setCurrentItem(isLooping() ? position + 1 : position, smoothScroll);
        return this;
    }

    /** Real position of the page shown. */
    public int getCurrentItem() {
        return toRealPosition(mViewPager.getCurrentItem());
    }

    /** Brings the indicator in line with the page shown. */
    public void setIndicatorPageChange() {
        if (mIndicator != null) {
            mIndicator.onPageChanged(getRealCount(), getCurrentItem());
        }
    }

    private int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private boolean isLooping() {
        return mInfiniteLoop && getRealCount() > 1;
    }

    private int toRealPosition(int item) {
        int count = getRealCount();
        if (count == 0) {
            return 0;
        }
        return isLooping() ? ((item - 1) % count + count) % count : item;
    }

    private void refresh() {
        int real = getCurrentItem();
        PagerAdapter pages = mViewPager.getAdapter();
        if (pages != null) {
            pages.notifyDataSetChanged();
        }
        setCurrentItem(Math.min(real, Math.max(0, getRealCount() - 1)), false);
        setIndicatorPageChange();
    }

    private void startLoop() {
        mHandler.removeCallbacks(mLoopTask);
        if (mAutoLoop && isAttachedToWindow()) {
            mHandler.postDelayed(mLoopTask, LOOP_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mLoopTask);
        super.onDetachedFromWindow();
    }

    /** Pages built from the BannerAdapter's holders, rebuilt whenever its data changes. */
    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? getRealCount() + 2 : getRealCount();
        }

        @NonNull
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView.Adapter adapter = mAdapter;
            int real = toRealPosition(position);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(container, adapter.getItemViewType(real));
            adapter.bindViewHolder(holder, real);
            container.addView(holder.itemView);
            return holder.itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
