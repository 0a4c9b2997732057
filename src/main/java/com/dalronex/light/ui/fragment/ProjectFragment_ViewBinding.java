/*
 * Wires a ProjectFragment to views found under a root view, following ButterKnife's Unbinder
 * pattern. The constructor looks up each required view by id and stores it in the fragment's
 * fields. It also attaches debounced click listeners, and every one of them forwards to the
 * fragment's onViewClicked. The four clickable views are also kept here, because unbind needs them
 * to detach those listeners after it has nulled the fragment's fields. Construction comes first,
 * and unbind may run only once per instance.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.ViewPagerCompat;

public class ProjectFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Its null value is what marks the bindings as already cleared.
     */
    private ProjectFragment target;

    /**
     * These four references are kept only so unbind can remove each view's click listener.
     */
    private View ivGatewayStateView;
    private View llAreaView;
    private View tvAddView;
    private View ivItemAddView;

    public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
        this.target = target;

        View view;
        // One lookup both fills ivGateway and makes the view clickable. The description string
        // only feeds the error findRequiredView raises when the id is missing from source.
        view = Utils.findRequiredView(source, R.id.iv_gateway_state, "field 'ivGateway' and method 'onViewClicked'");
        target.ivGateway = Utils.castView(view, R.id.iv_gateway_state, "field 'ivGateway'", ImageView.class);
        ivGatewayStateView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession. It passes
        // on the clicked view, so the single onViewClicked handler can tell the four views apart
        // by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rgDeviceType = Utils.findRequiredViewAsType(source, R.id.rg_device_type, "field 'rgDeviceType'", RadioGroup.class);
        target.rbLamp = Utils.findRequiredViewAsType(source, R.id.rb_lamp, "field 'rbLamp'", RadioButton.class);
        target.rbEnergy = Utils.findRequiredViewAsType(source, R.id.rb_energy, "field 'rbEnergy'", RadioButton.class);
        target.vpTabLayout = Utils.findRequiredViewAsType(source, R.id.vp_project, "field 'vpTabLayout'", ViewPagerCompat.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.llList = Utils.findRequiredViewAsType(source, R.id.ll_project_list, "field 'llList'", LinearLayout.class);
        target.llDeviceAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llDeviceAdd'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);

        // These three views get a click listener but no fragment field, so the reference stored
        // here is the only one unbind can use.
        view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
        llAreaView = view;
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

        view = Utils.findRequiredView(source, R.id.iv_item_add, "method 'onViewClicked'");
        ivItemAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectFragment target = this.target;
        // A second unbind call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's references into the bound view tree.
        target.ivGateway = null;
        target.rgDeviceType = null;
        target.rbLamp = null;
        target.rbEnergy = null;
        target.vpTabLayout = null;
        target.tvProjectName = null;
        target.tvGroupName = null;
        target.llList = null;
        target.llDeviceAdd = null;
        target.mSwipeRefreshLayout = null;

        // Each listener captures target, so a view left with its listener would keep the fragment
        // reachable after unbind.
        ivGatewayStateView.setOnClickListener(null);
        ivGatewayStateView = null;
        llAreaView.setOnClickListener(null);
        llAreaView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        ivItemAddView.setOnClickListener(null);
        ivItemAddView = null;
    }
}
