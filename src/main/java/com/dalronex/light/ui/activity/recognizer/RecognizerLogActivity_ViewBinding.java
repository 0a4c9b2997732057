/*
 * Assigns RecognizerLogActivity's refresh layout, its two lists and its empty-state text to the
 * views with matching ids, and clears those fields in unbind. No listeners are set, so binding is
 * only lookup and type check, and unbind only nulls fields.
 */
package com.dalronex.light.ui.activity.recognizer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * ButterKnife binder for RecognizerLogActivity: looks up its @BindView fields.
 */
public class RecognizerLogActivity_ViewBinding implements Unbinder {
    private RecognizerLogActivity target;

    public RecognizerLogActivity_ViewBinding(RecognizerLogActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RecognizerLogActivity_ViewBinding(RecognizerLogActivity target, View source) {
        this.target = target;

        // The swipeLayout view must be a SmartRefreshLayout, or the type check throws
        // IllegalStateException naming mSwipeRefreshLayout.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
        target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_log_date, "field 'rvDate'", RecyclerView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        RecognizerLogActivity target = this.target;
        // Throws on a second unbind because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.rvDate = null;
        target.rvData = null;
        target.tvNoData = null;
    }
}
