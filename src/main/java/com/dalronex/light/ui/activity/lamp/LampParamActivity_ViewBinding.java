/*
 * Binds LampParamActivity: the constructor looks up 22 required views into the activity's fields
 * and attaches debouncing click listeners to nine views, all forwarding to the single
 * onViewClicked, which receives the clicked view as its only way to tell the sources apart. Two
 * clickable views, rlPwm and llGps, are also stored as fields; the other seven are bound for
 * clicks only. unbind nulls all 22 fields, then detaches the nine listeners, and throws if called
 * twice.
 */
package com.dalronex.light.ui.activity.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class LampParamActivity_ViewBinding implements Unbinder {
    private LampParamActivity target;

    /**
     * The nine clickable views are held here, independent of the activity's fields, so unbind can
     * detach every listener, including those on the seven views with no field on the activity.
     */
    private View rlPwmView;
    private View llGpsView;
    private View rlBatteryStatusView;
    private View rlFaultStatusView;
    private View rlBleVersionView;
    private View rlMcuVersionView;
    private View rlGroupCdsView;
    private View tvLampDeleteView;
    private View rlBmsVersionView;

    /**
     * Binds against the window's decor view, so the content view must be set before this
     * constructor runs.
     */
    public LampParamActivity_ViewBinding(LampParamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LampParamActivity_ViewBinding(final LampParamActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so every retained view is
        // non-null once construction succeeds; castView then checks that the same view is a
        // RelativeLayout before storing it.
        view = Utils.findRequiredView(source, R.id.rl_pwm, "field 'rlPwm' and method 'onViewClicked'");
        target.rlPwm = Utils.castView(view, R.id.rl_pwm, "field 'rlPwm'", RelativeLayout.class);
        rlPwmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views: found and type-checked but given no listener here.
        target.tvPwm = Utils.findRequiredViewAsType(source, R.id.tv_pwm_level, "field 'tvPwm'", TextView.class);
        target.llBms = Utils.findRequiredViewAsType(source, R.id.ll_bms_ver, "field 'llBms'", LinearLayout.class);
        target.tvBms = Utils.findRequiredViewAsType(source, R.id.tv_bms_ver, "field 'tvBms'", TextView.class);
        target.ivTip3 = Utils.findRequiredViewAsType(source, R.id.iv_tip3, "field 'ivTip3'", ImageView.class);
        target.ivBle = Utils.findRequiredViewAsType(source, R.id.iv_ble_ver, "field 'ivBle'", ImageView.class);
        target.ivMcu = Utils.findRequiredViewAsType(source, R.id.iv_mcu_ver, "field 'ivMcu'", ImageView.class);
        target.llAiVer = Utils.findRequiredViewAsType(source, R.id.ll_ai_ver, "field 'llAiVer'", LinearLayout.class);
        target.tvAiVer = Utils.findRequiredViewAsType(source, R.id.tv_ai_ver, "field 'tvAiVer'", TextView.class);
        View view1;
        // A separate local per clickable view keeps each lookup distinct; llGps must be a
        // LinearLayout or the cast fails.
        view1 = Utils.findRequiredView(source, R.id.ll_gps, "field 'llGps' and method 'onViewClicked'");
        target.llGps = Utils.castView(view1, R.id.ll_gps, "field 'llGps'", LinearLayout.class);
        llGpsView = view1;
        // Butter Knife's debouncing gate is shared by all its debouncing listeners, so a rapid tap
        // on any second bound view is also dropped until the main thread re-enables clicks.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_lamp_type, "field 'tvType'", TextView.class);
        target.tvCds = Utils.findRequiredViewAsType(source, R.id.tv_cds_level, "field 'tvCds'", TextView.class);
        target.ivCds = Utils.findRequiredViewAsType(source, R.id.iv_cds, "field 'ivCds'", ImageView.class);
        target.tvRssi = Utils.findRequiredViewAsType(source, R.id.tv_lamp_rssi, "field 'tvRssi'", TextView.class);
        target.ivTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'ivTip1'", ImageView.class);
        target.ivTip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'ivTip2'", ImageView.class);
        target.tvBleVer = Utils.findRequiredViewAsType(source, R.id.tv_ble_ver, "field 'tvBleVer'", TextView.class);
        target.tvMcuVer = Utils.findRequiredViewAsType(source, R.id.tv_mcu_ver, "field 'tvMcuVer'", TextView.class);
        target.tvLampId = Utils.findRequiredViewAsType(source, R.id.tv_lamp_id, "field 'tvLampId'", TextView.class);
        // The switch gets no listener from this binding; only the field is assigned.
        target.aSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch, "field 'aSwitch'", SwitchCompat.class);
        target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_lamp_mac, "field 'tvMac'", TextView.class);
        View view2;
        // Bound for clicks only: the description names just the method, and the view is kept
        // nowhere but the retained field here.
        view2 = Utils.findRequiredView(source, R.id.rl_battery_status, "method 'onViewClicked'");
        rlBatteryStatusView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.rl_fault_status, "method 'onViewClicked'");
        rlFaultStatusView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.rl_ble_version, "method 'onViewClicked'");
        rlBleVersionView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.rl_mcu_version, "method 'onViewClicked'");
        rlMcuVersionView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6;
        view6 = Utils.findRequiredView(source, R.id.rl_group_cds, "method 'onViewClicked'");
        rlGroupCdsView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7;
        view7 = Utils.findRequiredView(source, R.id.tv_lamp_delete, "method 'onViewClicked'");
        tvLampDeleteView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view8;
        // rlBmsVersion is a separate clickable row, distinct from the display-only llBms and tvBms
        // views found earlier.
        view8 = Utils.findRequiredView(source, R.id.rl_bms_version, "method 'onViewClicked'");
        rlBmsVersionView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LampParamActivity target = this.target;
        // The target is cleared before any field is touched, so a second unbind throws instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 22 view fields, matching the constructor's assignments one for one; the
        // activity sees null in them afterwards.
        target.rlPwm = null;
        target.tvPwm = null;
        target.llBms = null;
        target.tvBms = null;
        target.ivTip3 = null;
        target.ivBle = null;
        target.ivMcu = null;
        target.llAiVer = null;
        target.tvAiVer = null;
        target.llGps = null;
        target.tvDeviceName = null;
        target.tvType = null;
        target.tvCds = null;
        target.ivCds = null;
        target.tvRssi = null;
        target.ivTip1 = null;
        target.ivTip2 = null;
        target.tvBleVer = null;
        target.tvMcuVer = null;
        target.tvLampId = null;
        target.aSwitch = null;
        target.tvMac = null;

        // Each listener is removed before its reference is dropped, so the views stop holding the
        // activity through the anonymous listeners; these calls rely on the constructor having
        // found all nine views.
        rlPwmView.setOnClickListener(null);
        rlPwmView = null;
        llGpsView.setOnClickListener(null);
        llGpsView = null;
        rlBatteryStatusView.setOnClickListener(null);
        rlBatteryStatusView = null;
        rlFaultStatusView.setOnClickListener(null);
        rlFaultStatusView = null;
        rlBleVersionView.setOnClickListener(null);
        rlBleVersionView = null;
        rlMcuVersionView.setOnClickListener(null);
        rlMcuVersionView = null;
        rlGroupCdsView.setOnClickListener(null);
        rlGroupCdsView = null;
        tvLampDeleteView.setOnClickListener(null);
        tvLampDeleteView = null;
        rlBmsVersionView.setOnClickListener(null);
        rlBmsVersionView = null;
    }
}
