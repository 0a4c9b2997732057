/*
 * Connects the energy panel fragment's view fields and click handling to its inflated layout,
 * using ButterKnife's Unbinder pattern. The constructor looks up each view by resource id in the
 * given root and assigns it to the fragment, failing at once if a required view is absent or of
 * the wrong type. Eight views also get a debounced click listener that forwards to the fragment's
 * single onViewClicked(View), so that method must tell clicks apart by the view it receives.
 * unbind() reverses all of this exactly once and must run before the views are discarded.
 */
package com.dalronex.light.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.TempRingView;

public class EnergyPanelFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views; unbind() sets it to null, which is how a second unbind is
     * detected.
     */
    private EnergyPanelFragment target;

    /**
     * Clickable views are kept here so unbind() can detach their listeners; the four module views
     * have no field on the fragment and are reachable only through these references.
     */
    private View warnView;
    private View protectView;
    private View powerView;
    private View tvPowerView;
    private View module1View;
    private View module2View;
    private View module3View;
    private View module4View;

    public EnergyPanelFragment_ViewBinding(EnergyPanelFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view is
        // not of the given class; the quoted text names the field in that error message.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_alpha_total, "field 'tvTotal'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
        target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
        target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'ivIcon3'", ImageView.class);
        target.ivIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_icon4, "field 'ivIcon4'", ImageView.class);
        target.ivIcon5 = Utils.findRequiredViewAsType(source, R.id.iv_icon5, "field 'ivIcon5'", ImageView.class);
        target.ivIcon6 = Utils.findRequiredViewAsType(source, R.id.iv_icon6, "field 'ivIcon6'", ImageView.class);
        target.ivIcon7 = Utils.findRequiredViewAsType(source, R.id.iv_icon7, "field 'ivIcon7'", ImageView.class);
        target.tvIcon1 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon1, "field 'tvIcon1'", TextView.class);
        target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_alpha_frequency, "field 'tvFrequency'", TextView.class);
        target.tvIcon2 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon2, "field 'tvIcon2'", TextView.class);
        target.tvIcon3 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon3, "field 'tvIcon3'", TextView.class);
        target.tvIcon4 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon4, "field 'tvIcon4'", TextView.class);
        target.tvIcon5 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon5, "field 'tvIcon5'", TextView.class);
        target.tvIcon6 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon6, "field 'tvIcon6'", TextView.class);
        target.tvIcon7 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon7, "field 'tvIcon7'", TextView.class);
        target.ivIcon8 = Utils.findRequiredViewAsType(source, R.id.iv_icon8, "field 'ivIcon8'", ImageView.class);
        target.tvIcon8 = Utils.findRequiredViewAsType(source, R.id.tv_alpha_icon8, "field 'tvIcon8'", TextView.class);
        target.tempView = Utils.findRequiredViewAsType(source, R.id.view_power, "field 'tempView'", TempRingView.class);

        // Views that are both a field and a click target are found untyped first and then cast, so
        // one View object is stored on the fragment, kept for unbind and given the listener.
        View ivWarn = Utils.findRequiredView(source, R.id.iv_alpha_warn, "field 'ivWarn' and method 'onViewClicked'");
        target.ivWarn = Utils.castView(ivWarn, R.id.iv_alpha_warn, "field 'ivWarn'", ImageView.class);
        warnView = ivWarn;
        // DebouncingOnClickListener ignores further clicks that arrive before it re-enables
        // itself, so a rapid double tap reaches onViewClicked once.
        ivWarn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous class captures target from the constructor parameter, not the
                // field, so it still points at the fragment after unbind() nulls this.target;
                // removing the listener is what stops these calls.
                target.onViewClicked(v);
            }
        });

        View ivProtect = Utils.findRequiredView(source, R.id.iv_protect, "field 'ivProtect' and method 'onViewClicked'");
        target.ivProtect = Utils.castView(ivProtect, R.id.iv_protect, "field 'ivProtect'", ImageView.class);
        protectView = ivProtect;
        ivProtect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View ivPower = Utils.findRequiredView(source, R.id.iv_power, "field 'ivPower' and method 'onViewClicked'");
        target.ivPower = Utils.castView(ivPower, R.id.iv_power, "field 'ivPower'", ImageView.class);
        powerView = ivPower;
        ivPower.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View tvPower = Utils.findRequiredView(source, R.id.tv_power, "field 'tvPower' and method 'onViewClicked'");
        target.tvPower = Utils.castView(tvPower, R.id.tv_power, "field 'tvPower'", TextView.class);
        tvPowerView = tvPower;
        tvPower.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // tvChargePower and tvChargeTime take the views with ids tv_energy_power and
        // tv_energy_voltage; field names and ids differ, so search by id when editing the layout.
        target.llCharge = Utils.findRequiredViewAsType(source, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
        target.tvChargePower = Utils.findRequiredViewAsType(source, R.id.tv_energy_power, "field 'tvChargePower'", TextView.class);
        target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_energy_voltage, "field 'tvChargeTime'", TextView.class);
        target.tvChargeIcon = Utils.findRequiredViewAsType(source, R.id.tv_charge_icon, "field 'tvChargeIcon'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);

        // The module rows are only click targets, so the lookup is untyped and nothing is assigned
        // to the fragment.
        View rlModule1 = Utils.findRequiredView(source, R.id.rl_module1, "method 'onViewClicked'");
        module1View = rlModule1;
        rlModule1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View rlModule2 = Utils.findRequiredView(source, R.id.rl_module2, "method 'onViewClicked'");
        module2View = rlModule2;
        rlModule2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View rlModule3 = Utils.findRequiredView(source, R.id.rl_module3, "method 'onViewClicked'");
        module3View = rlModule3;
        rlModule3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View rlModule4 = Utils.findRequiredView(source, R.id.rl_module4, "method 'onViewClicked'");
        module4View = rlModule4;
        rlModule4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and then nulling target first makes any second call throw instead of touching
        // the fields again.
        EnergyPanelFragment t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's references lets the dropped view hierarchy be collected while
        // the fragment instance itself lives on.
        t.tvTotal = null;
        t.ivSwitch = null;
        t.ivIcon1 = null;
        t.ivIcon2 = null;
        t.ivIcon3 = null;
        t.ivIcon4 = null;
        t.ivIcon5 = null;
        t.ivIcon6 = null;
        t.ivIcon7 = null;
        t.tvIcon1 = null;
        t.tvFrequency = null;
        t.tvIcon2 = null;
        t.tvIcon3 = null;
        t.tvIcon4 = null;
        t.tvIcon5 = null;
        t.tvIcon6 = null;
        t.tvIcon7 = null;
        t.ivIcon8 = null;
        t.tvIcon8 = null;
        t.tempView = null;
        t.ivWarn = null;
        t.ivProtect = null;
        t.ivPower = null;
        t.tvPower = null;
        t.llCharge = null;
        t.tvChargePower = null;
        t.tvChargeTime = null;
        t.tvChargeIcon = null;
        t.mSwipeRefreshLayout = null;

        // Detaching each listener stops taps on a still-attached view from reaching the fragment
        // after unbinding.
        warnView.setOnClickListener(null);
        warnView = null;
        protectView.setOnClickListener(null);
        protectView = null;
        powerView.setOnClickListener(null);
        powerView = null;
        tvPowerView.setOnClickListener(null);
        tvPowerView = null;
        module1View.setOnClickListener(null);
        module1View = null;
        module2View.setOnClickListener(null);
        module2View = null;
        module3View.setOnClickListener(null);
        module3View = null;
        module4View.setOnClickListener(null);
        module4View = null;
    }
}
