/*
 * Binds the battery BMS screen, a LinearLayout root holding five TextViews, to typed fields that
 * bind fills once. Both inflate overloads inflate the layout and delegate to bind. bind looks up
 * each TextView by id in declaration order and throws a NullPointerException naming the first id
 * it cannot find, so every public field of a built binding is non-null.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityBatteryBmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBatteryVoltage;

  @NonNull
  public final TextView tvBms5;

  @NonNull
  public final TextView tvChargingVoltage;

  @NonNull
  public final TextView tvRechargingCurrent;

  /**
   * Private so that instances come only from bind, after its null checks.
   */
  private ActivityBatteryBmsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBatteryCapacity, @NonNull TextView tvBatteryVoltage,
      @NonNull TextView tvBms5, @NonNull TextView tvChargingVoltage,
      @NonNull TextView tvRechargingCurrent) {
    this.rootView = rootView;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryVoltage = tvBatteryVoltage;
    this.tvBms5 = tvBms5;
    this.tvChargingVoltage = tvChargingVoltage;
    this.tvRechargingCurrent = tvRechargingCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryBmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryBmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching the view; parent is used only for layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_battery_bms, parent, false);
    // With attachToParent true, a non-null parent is required, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryBmsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The lookups run in field order. For example, if tv_battery_capacity and tv_battery_voltage
    // exist but tv_bms5 does not, id is left at R.id.tv_bms5 and the last two views are never
    // searched.
    missingId: {
      id = R.id.tv_battery_capacity;
      TextView tvBatteryCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tv_battery_voltage;
      TextView tvBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryVoltage == null) {
        break missingId;
      }

      id = R.id.tv_bms5;
      TextView tvBms5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBms5 == null) {
        break missingId;
      }

      id = R.id.tv_charging_voltage;
      TextView tvChargingVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingVoltage == null) {
        break missingId;
      }

      id = R.id.tv_recharging_current;
      TextView tvRechargingCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargingCurrent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all
      // lookups have succeeded.
      return new ActivityBatteryBmsBinding((LinearLayout) rootView, tvBatteryCapacity,
          tvBatteryVoltage, tvBms5, tvChargingVoltage, tvRechargingCurrent);
    }
    // Only reachable through a break, so id holds the missing view's id, converted here to its
    // full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
