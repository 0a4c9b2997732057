/*
 * Connects SceneAppListActivity's view fields to views in its layout and sends taps on five views
 * to its single onViewClicked method. The constructor looks up and type-checks each view by id,
 * assigns it to the field, and stores every clickable view in a private field. unbind nulls the
 * activity's fields and then detaches each stored listener; it may be called only once.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * ButterKnife binder for SceneAppListActivity: looks up its @BindView fields and wires its @OnClick handler.
 */
public class SceneAppListActivity_ViewBinding implements Unbinder {
    private SceneAppListActivity target;
    /**
     * One field per clickable view. Only unbind reads these, so each listener can still be removed
     * after the activity's own fields are cleared.
     */
    private View viewIvSearchCancel;
    private View viewTvConditionDes;
    private View viewTvSmartConfirm;
    private View viewTvSelect;
    private View viewTvComplete;

    public SceneAppListActivity_ViewBinding(SceneAppListActivity target) {
        // Uses the window's decor view as the search root, so this must run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public SceneAppListActivity_ViewBinding(final SceneAppListActivity target, View source) {
        this.target = target;

        View view;
        // etSmartName and rvData2 get no listener; a missing id or a view of the wrong class
        // throws IllegalStateException naming the field.
        target.etSmartName = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'etSmartName'", SuperDialogEditText.class);
        target.rvData2 = Utils.findRequiredViewAsType(source, R.id.rv_data2, "field 'rvData2'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_search_cancel, "field 'ivSearchCancel' and method 'onViewClicked'");
        target.ivSearchCancel = Utils.castView(view, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
        viewIvSearchCancel = view;
        // All five listeners forward to one onViewClicked with the tapped view, so the action
        // depends on how that method branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field tvCondition takes the view with id tv_condition_des; a change to either name
        // has to be matched here.
        view = Utils.findRequiredView(source, R.id.tv_condition_des, "field 'tvCondition' and method 'onViewClicked'");
        target.tvCondition = Utils.castView(view, R.id.tv_condition_des, "field 'tvCondition'", TextView.class);
        viewTvConditionDes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        // tvConfirm is bound to tv_smart_confirm, not to a view with a tv_confirm id.
        target.tvConfirm = Utils.castView(view, R.id.tv_smart_confirm, "field 'tvConfirm'", TextView.class);
        viewTvSmartConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        viewTvSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_complete gets a listener but no activity field, so this binder is the only place that
        // keeps it.
        viewTvComplete = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
        viewTvComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SceneAppListActivity target = this.target;
        // this.target is cleared on the first call, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The local copy of target keeps the activity reachable for these assignments after
        // this.target has been set to null.
        target.etSmartName = null;
        target.rvData2 = null;
        target.ivSearchCancel = null;
        target.tvCondition = null;
        target.tvConfirm = null;
        target.tvSelect = null;

        // Each listener captured the activity; removing it stops the view from holding the
        // activity after unbind.
        viewIvSearchCancel.setOnClickListener(null);
        viewIvSearchCancel = null;
        viewTvConditionDes.setOnClickListener(null);
        viewTvConditionDes = null;
        viewTvSmartConfirm.setOnClickListener(null);
        viewTvSmartConfirm = null;
        viewTvSelect.setOnClickListener(null);
        viewTvSelect = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
    }
}
