/*
 * Binds the staggered-lighting settings screen's views into fields of its activity and sends
 * clicks on four views to the activity's one onViewClicked method. The constructor looks up each
 * view by resource ID under a root view, which fails if a view is missing or has the wrong type,
 * and attaches debouncing click listeners. Calling unbind once sets the activity fields to null
 * and removes every listener. The four private View fields exist only so unbind can reach those
 * listeners after construction.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class StaggeredLightingSetActivity_ViewBinding implements Unbinder {
    private StaggeredLightingSetActivity target;
    private View tvSelectClick;
    private View tvSmartConfirmClick;
    /**
     * Only tv_confirm and rl_set_time are held here without an activity field, so these private
     * references are the only way unbind can detach their listeners.
     */
    private View confirmClick;
    private View setTimeClick;

    public StaggeredLightingSetActivity_ViewBinding(StaggeredLightingSetActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set before this constructor runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public StaggeredLightingSetActivity_ViewBinding(final StaggeredLightingSetActivity target, View source) {
        this.target = target;

        target.rvLamps = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvLamps'", RecyclerView.class);
        target.tvStaggeredDay = Utils.findRequiredViewAsType(source, R.id.tv_staggered_day, "field 'tvStaggeredDay'", TextView.class);
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        View view;
        // A single lookup serves both the tvSelect field and the click binding; the description
        // string is what the failure message names if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        tvSelectClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_smart_confirm, "field 'tvConfirm'", TextView.class);
        tvSmartConfirmClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_confirm is bound for clicks only, and all four listeners call the same onViewClicked,
        // so that method has to tell the views apart by the View passed in.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_time, "method 'onViewClicked'");
        setTimeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StaggeredLightingSetActivity target = this.target;
        // Clearing target first marks this binding as used, so a second unbind throws instead of
        // touching fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLamps = null;
        target.tvStaggeredDay = null;
        target.etSmartName = null;
        target.tvSelect = null;
        target.tvConfirm = null;

        // Each listener is removed before its reference is dropped, so a click arriving after
        // unbind cannot call into the released activity.
        tvSelectClick.setOnClickListener(null);
        tvSelectClick = null;
        tvSmartConfirmClick.setOnClickListener(null);
        tvSmartConfirmClick = null;
        confirmClick.setOnClickListener(null);
        confirmClick = null;
        setTimeClick.setOnClickListener(null);
        setTimeClick = null;
    }
}
