/*
 * Looks up the five readout TextViews of the BMS screen by id and assigns them to the activity's
 * fields. Unbinding nulls them again.
 */
package com.dalronex.light.ui.activity.energy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class BmsBatteryActivity_ViewBinding implements Unbinder {
  private BmsBatteryActivity target;

  public BmsBatteryActivity_ViewBinding(BmsBatteryActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BmsBatteryActivity_ViewBinding(BmsBatteryActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing or the view is not a TextView,
    // and the exception message names the field.
    target.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
    target.tvChargingVoltage = Utils.findRequiredViewAsType(source, R.id.tv_charging_voltage, "field 'tvChargingVoltage'", TextView.class);
    target.tvRechargingCurrent = Utils.findRequiredViewAsType(source, R.id.tv_recharging_current, "field 'tvRechargingCurrent'", TextView.class);
    target.tvBatteryCapacity = Utils.findRequiredViewAsType(source, R.id.tv_battery_capacity, "field 'tvBatteryCapacity'", TextView.class);
    target.tvBms5 = Utils.findRequiredViewAsType(source, R.id.tv_bms5, "field 'tvBms5'", TextView.class);
  }

  @Override
  public void unbind() {
    BmsBatteryActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all five fields so the activity keeps no view references after unbinding.
    target.tvBatteryVoltage = null;
    target.tvChargingVoltage = null;
    target.tvRechargingCurrent = null;
    target.tvBatteryCapacity = null;
    target.tvBms5 = null;
  }
}
