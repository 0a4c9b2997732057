/*
 * Binds R.layout.item_energy_battery, a LinearLayout root with eight required TextViews. inflate
 * creates the root and delegates to bind. bind searches for each TextView by ID in a fixed order,
 * then either passes all eight to the private constructor or throws on the first one it cannot
 * find.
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

public final class ItemEnergyBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBatteryPerformance;

  @NonNull
  public final TextView tvBatteryTemp;

  @NonNull
  public final TextView tvBatteryVoltage;

  @NonNull
  public final TextView tvChargingVoltage;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvHealthy;

  @NonNull
  public final TextView tvRechargingCurrent;

  /**
   * Receives only views that bind has already checked, so no argument is null here.
   */
  private ItemEnergyBatteryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBatteryCapacity, @NonNull TextView tvBatteryPerformance,
      @NonNull TextView tvBatteryTemp, @NonNull TextView tvBatteryVoltage,
      @NonNull TextView tvChargingVoltage, @NonNull TextView tvExtra, @NonNull TextView tvHealthy,
      @NonNull TextView tvRechargingCurrent) {
    this.rootView = rootView;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryPerformance = tvBatteryPerformance;
    this.tvBatteryTemp = tvBatteryTemp;
    this.tvBatteryVoltage = tvBatteryVoltage;
    this.tvChargingVoltage = tvChargingVoltage;
    this.tvExtra = tvExtra;
    this.tvHealthy = tvHealthy;
    this.tvRechargingCurrent = tvRechargingCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout file's parameters for the root are not applied against any
   * container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ItemEnergyBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, this method calls parent.addView
   * itself, which requires a non-null parent, and it binds the root in either case.
   */
  @NonNull
  public static ItemEnergyBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_energy_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups, each assigning id first. If tv_battery_capacity through tv_charging_voltage are
   * found but tv_extra is missing, the block is left with id equal to R.id.tv_extra and the
   * message names tv_extra; tv_healthy and tv_recharging_current are never searched.
   */
  @NonNull
  public static ItemEnergyBatteryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_battery_capacity;
      TextView tvBatteryCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tv_battery_performance;
      TextView tvBatteryPerformance = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPerformance == null) {
        break missingId;
      }

      id = R.id.tv_battery_temp;
      TextView tvBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTemp == null) {
        break missingId;
      }

      id = R.id.tv_battery_voltage;
      TextView tvBatteryVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryVoltage == null) {
        break missingId;
      }

      id = R.id.tv_charging_voltage;
      TextView tvChargingVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingVoltage == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_healthy;
      TextView tvHealthy = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthy == null) {
        break missingId;
      }

      id = R.id.tv_recharging_current;
      TextView tvRechargingCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargingCurrent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found, so a root of
      // another type fails with ClassCastException rather than a missing-view error.
      return new ItemEnergyBatteryBinding((LinearLayout) rootView, tvBatteryCapacity,
          tvBatteryPerformance, tvBatteryTemp, tvBatteryVoltage, tvChargingVoltage, tvExtra,
          tvHealthy, tvRechargingCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
