/*
 * Binds the views of the dialog_device_battery layout to typed fields under a LinearLayout root:
 * six LinearLayouts, two RelativeLayouts, eight TextViews and one plain View. inflate builds the
 * layout and passes its root to bind, which looks the seventeen ids up one at a time in a fixed
 * order. The first id that is absent stops the search and is named in a NullPointerException;
 * otherwise a binding holding every view is returned. Fields are final and set once in the private
 * constructor.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

/**
 * Implements ViewBinding so that getRoot exposes the root LinearLayout that every other field was
 * found under.
 */
public final class DialogDeviceBatteryBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBatteryTemperature;

  @NonNull
  public final LinearLayout llCharging;

  @NonNull
  public final LinearLayout llChargingLoss;

  @NonNull
  public final LinearLayout llChargingState;

  @NonNull
  public final LinearLayout llChargingVoltage;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final RelativeLayout rlCapacity;

  @NonNull
  public final RelativeLayout rlUseTime;

  @NonNull
  public final TextView tvBatteryCapacity;

  @NonNull
  public final TextView tvBatteryLoss;

  @NonNull
  public final TextView tvBatteryTemperature;

  @NonNull
  public final TextView tvBatteryVoltage;

  @NonNull
  public final TextView tvChargingVoltage;

  @NonNull
  public final TextView tvRechargingCurrent;

  @NonNull
  public final TextView tvRechargingState;

  @NonNull
  public final TextView tvUsageTimes;

  /**
   * Declared as a plain View, so the layout may use any view class under view_line_voltage without
   * breaking the lookup.
   */
  @NonNull
  public final View viewLineVoltage;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private DialogDeviceBatteryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBatteryTemperature, @NonNull LinearLayout llCharging,
      @NonNull LinearLayout llChargingLoss, @NonNull LinearLayout llChargingState,
      @NonNull LinearLayout llChargingVoltage, @NonNull LinearLayout llList,
      @NonNull RelativeLayout rlCapacity, @NonNull RelativeLayout rlUseTime,
      @NonNull TextView tvBatteryCapacity, @NonNull TextView tvBatteryLoss,
      @NonNull TextView tvBatteryTemperature, @NonNull TextView tvBatteryVoltage,
      @NonNull TextView tvChargingVoltage, @NonNull TextView tvRechargingCurrent,
      @NonNull TextView tvRechargingState, @NonNull TextView tvUsageTimes,
      @NonNull View viewLineVoltage) {
    this.rootView = rootView;
    this.llBatteryTemperature = llBatteryTemperature;
    this.llCharging = llCharging;
    this.llChargingLoss = llChargingLoss;
    this.llChargingState = llChargingState;
    this.llChargingVoltage = llChargingVoltage;
    this.llList = llList;
    this.rlCapacity = rlCapacity;
    this.rlUseTime = rlUseTime;
    this.tvBatteryCapacity = tvBatteryCapacity;
    this.tvBatteryLoss = tvBatteryLoss;
    this.tvBatteryTemperature = tvBatteryTemperature;
    this.tvBatteryVoltage = tvBatteryVoltage;
    this.tvChargingVoltage = tvChargingVoltage;
    this.tvRechargingCurrent = tvRechargingCurrent;
    this.tvRechargingState = tvRechargingState;
    this.tvUsageTimes = tvUsageTimes;
    this.viewLineVoltage = viewLineVoltage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params for the root from, and the
    // result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Passing attachToParent through would make
    // inflate return the parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.dialog_device_battery, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceBatteryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path below while id
    // still names the missing view. Only the return inside the block skips that path.
    missingId: {
      id = R.id.ll_battery_temperature;
      // findChildViewById is generic, so the assignment's type is checked at runtime. A view of
      // another class under this id throws ClassCastException rather than being reported as
      // missing.
      LinearLayout llBatteryTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llBatteryTemperature == null) {
        break missingId;
      }

      id = R.id.ll_charging;
      LinearLayout llCharging = ViewBindings.findChildViewById(rootView, id);
      if (llCharging == null) {
        break missingId;
      }

      id = R.id.ll_charging_loss;
      LinearLayout llChargingLoss = ViewBindings.findChildViewById(rootView, id);
      if (llChargingLoss == null) {
        break missingId;
      }

      id = R.id.ll_charging_state;
      LinearLayout llChargingState = ViewBindings.findChildViewById(rootView, id);
      if (llChargingState == null) {
        break missingId;
      }

      id = R.id.ll_charging_voltage;
      LinearLayout llChargingVoltage = ViewBindings.findChildViewById(rootView, id);
      if (llChargingVoltage == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.rl_capacity;
      // Unlike the LinearLayout lookups above, this one expects a RelativeLayout, so rl_capacity
      // must be a RelativeLayout or a subclass in the layout.
      RelativeLayout rlCapacity = ViewBindings.findChildViewById(rootView, id);
      if (rlCapacity == null) {
        break missingId;
      }

      id = R.id.rl_use_time;
      RelativeLayout rlUseTime = ViewBindings.findChildViewById(rootView, id);
      if (rlUseTime == null) {
        break missingId;
      }

      id = R.id.tv_battery_capacity;
      TextView tvBatteryCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCapacity == null) {
        break missingId;
      }

      id = R.id.tv_battery_loss;
      TextView tvBatteryLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLoss == null) {
        break missingId;
      }

      id = R.id.tv_battery_temperature;
      TextView tvBatteryTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTemperature == null) {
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

      id = R.id.tv_recharging_current;
      TextView tvRechargingCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargingCurrent == null) {
        break missingId;
      }

      id = R.id.tv_recharging_state;
      TextView tvRechargingState = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargingState == null) {
        break missingId;
      }

      id = R.id.tv_usage_times;
      TextView tvUsageTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTimes == null) {
        break missingId;
      }

      id = R.id.view_line_voltage;
      // Any view class satisfies this lookup, so only absence can fail it.
      View viewLineVoltage = ViewBindings.findChildViewById(rootView, id);
      if (viewLineVoltage == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the layout root to be
      // a LinearLayout and throws ClassCastException otherwise.
      return new DialogDeviceBatteryBinding((LinearLayout) rootView, llBatteryTemperature,
          llCharging, llChargingLoss, llChargingState, llChargingVoltage, llList, rlCapacity,
          rlUseTime, tvBatteryCapacity, tvBatteryLoss, tvBatteryTemperature, tvBatteryVoltage,
          tvChargingVoltage, tvRechargingCurrent, tvRechargingState, tvUsageTimes, viewLineVoltage);
    }
    // Lookups stop at the first gap. If both ll_charging and tv_usage_times were missing, only
    // ll_charging would be named, as package:id/ll_charging.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
