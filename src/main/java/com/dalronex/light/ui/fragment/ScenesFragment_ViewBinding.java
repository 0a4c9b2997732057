/*
 * Binds ScenesFragment to its layout. Four views are looked up by id and cast into the fragment's
 * fields, and two more get debounced click listeners that forward the clicked view to
 * onViewClicked. The clickable views are held here so unbind can detach their listeners after
 * clearing the fragment's fields and nulling target. Because target is then null, a second unbind
 * throws.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

public class ScenesFragment_ViewBinding implements Unbinder {
    private ScenesFragment target;

    private View ivItemAddView;
    private View tvAddView;

    public ScenesFragment_ViewBinding(final ScenesFragment target, View source) {
        this.target = target;

        View view;
        target.rvSmart1 = Utils.findRequiredViewAsType(source, R.id.rv_smart1, "field 'rvSmart1'", CustomRecyclerView.class);
        // The cast is checked against NestedScrollView, so the element with this id must be that
        // type or binding fails.
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llData'", NestedScrollView.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);

        // Only a listener is needed for this view, so the reference lives in this class rather
        // than on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_item_add, "method 'onViewClicked'");
        ivItemAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ScenesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSmart1 = null;
        target.llData = null;
        target.llAdd = null;
        target.mSwipeRefreshLayout = null;

        // Detaching the listener cuts the link from a surviving view back to the fragment it
        // captured.
        ivItemAddView.setOnClickListener(null);
        ivItemAddView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
