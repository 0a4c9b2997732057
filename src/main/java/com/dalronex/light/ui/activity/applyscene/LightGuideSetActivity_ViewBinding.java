/*
 * Connects LightGuideSetActivity's view fields to views in its layout and routes taps on three
 * views to its one onViewClicked method. The constructor looks up each view by id, checks its type
 * and assigns it, and keeps a private reference to each clickable view. unbind undoes both steps:
 * it nulls the fields and detaches the listeners, and it can run only once per binder.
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

/**
 * ButterKnife binder for LightGuideSetActivity: looks up its @BindView fields and wires its @OnClick handler.
 */
public class LightGuideSetActivity_ViewBinding implements Unbinder {
    private LightGuideSetActivity target;
    /**
     * Clickable views held only so unbind can detach their listeners; tvSelect on the activity
     * points at the same view as this one.
     */
    private View viewTvSelect;
    private View viewTvSmartConfirm;
    private View viewTvConfirm;

    public LightGuideSetActivity_ViewBinding(LightGuideSetActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public LightGuideSetActivity_ViewBinding(final LightGuideSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted text names the field in that message.
        target.rvLamps = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvLamps'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        viewTvSelect = view;
        // Every listener here calls the same onViewClicked with the tapped view, so the activity
        // tells the three views apart by id; the debouncing listener skips a second tap that
        // arrives too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        // tvConfirm is bound to the tv_smart_confirm view, while tv_confirm below only gets a
        // listener and no field.
        target.tvConfirm = Utils.castView(view, R.id.tv_smart_confirm, "field 'tvConfirm'", TextView.class);
        viewTvSmartConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        viewTvConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LightGuideSetActivity target = this.target;
        // The first unbind clears target, so a second call fails here instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLamps = null;
        target.tvSelect = null;
        target.tvConfirm = null;
        target.etSmartName = null;

        // The anonymous listeners captured the activity; removing them stops the views from
        // holding a reference to it.
        viewTvSelect.setOnClickListener(null);
        viewTvSelect = null;
        viewTvSmartConfirm.setOnClickListener(null);
        viewTvSmartConfirm = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
