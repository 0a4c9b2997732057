/*
 * Binds EnergyBatteryActivity's list view by id and releases it again. The one-argument
 * constructor searches the window's decor view.
 */
package com.dalronex.light.ui.activity.energy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class EnergyBatteryActivity_ViewBinding implements Unbinder {
  private EnergyBatteryActivity target;

  public EnergyBatteryActivity_ViewBinding(EnergyBatteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnergyBatteryActivity_ViewBinding(EnergyBatteryActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EnergyBatteryActivity target = this.target;
    // A second unbind throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
  }
}
