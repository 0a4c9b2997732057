/*
 * Connects DeviceBatteryDialog's annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the dialog window's decor view, so the content view
 * must be set first, as the dialog's onCreate does before ButterKnife.bind. unbind sets every
 * bound field back to null and can run only once per binding.
 */
package com.dalronex.light.ui.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class DeviceBatteryDialog_ViewBinding implements Unbinder {
  private DeviceBatteryDialog target;

  public DeviceBatteryDialog_ViewBinding(DeviceBatteryDialog target) {
    // The decor view holds the content set by setContentView, so lookups fail if this runs before
    // that.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBatteryDialog_ViewBinding(DeviceBatteryDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
    target.lineVoltage = Utils.findRequiredView(source, R.id.view_line_voltage, "field 'lineVoltage'");
    target.tvChargingVoltage = Utils.findRequiredViewAsType(source, R.id.tv_charging_voltage, "field 'tvChargingVoltage'", TextView.class);
    target.tvRechargingCurrent = Utils.findRequiredViewAsType(source, R.id.tv_recharging_current, "field 'tvRechargingCurrent'", TextView.class);
    target.tvBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'tvBatteryTemperature'", TextView.class);
    target.tvBatteryCapacity = Utils.findRequiredViewAsType(source, R.id.tv_battery_capacity, "field 'tvBatteryCapacity'", TextView.class);
    target.tvBatteryLoss = Utils.findRequiredViewAsType(source, R.id.tv_battery_loss, "field 'tvBatteryLoss'", TextView.class);
    target.tvUsageTimes = Utils.findRequiredViewAsType(source, R.id.tv_usage_times, "field 'tvUsageTimes'", TextView.class);
    target.llChargeVoltage = Utils.findRequiredViewAsType(source, R.id.ll_charging_voltage, "field 'llChargeVoltage'", LinearLayout.class);
    target.llCharging = Utils.findRequiredViewAsType(source, R.id.ll_charging, "field 'llCharging'", LinearLayout.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.ll_battery_temperature, "field 'llTemperature'", LinearLayout.class);
    target.rlCapacity = Utils.findRequiredViewAsType(source, R.id.rl_capacity, "field 'rlCapacity'", RelativeLayout.class);
    target.llChargingState = Utils.findRequiredViewAsType(source, R.id.ll_charging_state, "field 'llChargingState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceBatteryDialog target = this.target;
    // A second unbind throws instead of doing nothing, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the dialog object lives on; the
    // dialog's update methods must not run after this.
    target.tvBatteryVoltage = null;
    target.lineVoltage = null;
    target.tvChargingVoltage = null;
    target.tvRechargingCurrent = null;
    target.tvBatteryTemperature = null;
    target.tvBatteryCapacity = null;
    target.tvBatteryLoss = null;
    target.tvUsageTimes = null;
    target.llChargeVoltage = null;
    target.llCharging = null;
    target.llTemperature = null;
    target.rlCapacity = null;
    target.llChargingState = null;
  }
}
