/*
 * Binds the views of the dialog_device_fault layout to typed fields under a LinearLayout root: ten
 * LinearLayouts, one RelativeLayout, eleven TextViews and two plain Views. inflate builds the
 * layout and passes its root to bind, which looks the twenty-four ids up one at a time in a fixed
 * order and returns a binding holding them all. The first id that cannot be found ends the search
 * and is named in a NullPointerException, so a returned binding never holds a null field.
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
 * Implements ViewBinding, with getRoot returning the LinearLayout root that every field was found
 * under.
 */
public final class DialogDeviceFaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBattery;

  /**
   * Unlike the other ll fields, this one is a RelativeLayout, so ll_bms in the layout must be a
   * RelativeLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout llBms;

  @NonNull
  public final LinearLayout llItem7;

  @NonNull
  public final LinearLayout llItem8;

  @NonNull
  public final LinearLayout llItem9;

  @NonNull
  public final LinearLayout llLed;

  @NonNull
  public final LinearLayout llModuleSun;

  @NonNull
  public final LinearLayout llPower;

  @NonNull
  public final LinearLayout llSolar;

  @NonNull
  public final LinearLayout llTemperature;

  @NonNull
  public final LinearLayout llVoltage;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBms;

  @NonNull
  public final TextView tvItem7;

  @NonNull
  public final TextView tvItem8;

  @NonNull
  public final TextView tvItem9;

  @NonNull
  public final TextView tvKeySun;

  @NonNull
  public final TextView tvLedPanels;

  @NonNull
  public final TextView tvPowerSupply;

  @NonNull
  public final TextView tvSolarPanels;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvVoltage;

  /**
   * viewBattery and viewSolar are plain Views, so any view class under their ids passes the
   * lookup.
   */
  @NonNull
  public final View viewBattery;

  @NonNull
  public final View viewSolar;

  /**
   * Private so that instances come only from bind, which passes each argument only after checking
   * it is non-null.
   */
  private DialogDeviceFaultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBattery, @NonNull RelativeLayout llBms,
      @NonNull LinearLayout llItem7, @NonNull LinearLayout llItem8, @NonNull LinearLayout llItem9,
      @NonNull LinearLayout llLed, @NonNull LinearLayout llModuleSun, @NonNull LinearLayout llPower,
      @NonNull LinearLayout llSolar, @NonNull LinearLayout llTemperature,
      @NonNull LinearLayout llVoltage, @NonNull TextView tvBattery, @NonNull TextView tvBms,
      @NonNull TextView tvItem7, @NonNull TextView tvItem8, @NonNull TextView tvItem9,
      @NonNull TextView tvKeySun, @NonNull TextView tvLedPanels, @NonNull TextView tvPowerSupply,
      @NonNull TextView tvSolarPanels, @NonNull TextView tvTemperature, @NonNull TextView tvVoltage,
      @NonNull View viewBattery, @NonNull View viewSolar) {
    this.rootView = rootView;
    this.llBattery = llBattery;
    this.llBms = llBms;
    this.llItem7 = llItem7;
    this.llItem8 = llItem8;
    this.llItem9 = llItem9;
    this.llLed = llLed;
    this.llModuleSun = llModuleSun;
    this.llPower = llPower;
    this.llSolar = llSolar;
    this.llTemperature = llTemperature;
    this.llVoltage = llVoltage;
    this.tvBattery = tvBattery;
    this.tvBms = tvBms;
    this.tvItem7 = tvItem7;
    this.tvItem8 = tvItem8;
    this.tvItem9 = tvItem9;
    this.tvKeySun = tvKeySun;
    this.tvLedPanels = tvLedPanels;
    this.tvPowerSupply = tvPowerSupply;
    this.tvSolarPanels = tvSolarPanels;
    this.tvTemperature = tvTemperature;
    this.tvVoltage = tvVoltage;
    this.viewBattery = viewBattery;
    this.viewSolar = viewSolar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceFaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, and the returned root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below because inflating with
    // attach set would return the parent rather than the root that bind needs.
    View root = inflater.inflate(R.layout.dialog_device_fault, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceFaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break from any check skips the return at the end of the block and lands on the error path,
    // with id still set to the failing lookup.
    missingId: {
      id = R.id.ll_battery;
      LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_bms;
      // The generic lookup is type-checked on assignment. If ll_bms were a LinearLayout, this line
      // would throw ClassCastException instead of reporting a missing view.
      RelativeLayout llBms = ViewBindings.findChildViewById(rootView, id);
      if (llBms == null) {
        break missingId;
      }

      id = R.id.ll_item7;
      LinearLayout llItem7 = ViewBindings.findChildViewById(rootView, id);
      if (llItem7 == null) {
        break missingId;
      }

      id = R.id.ll_item8;
      LinearLayout llItem8 = ViewBindings.findChildViewById(rootView, id);
      if (llItem8 == null) {
        break missingId;
      }

      id = R.id.ll_item9;
      LinearLayout llItem9 = ViewBindings.findChildViewById(rootView, id);
      if (llItem9 == null) {
        break missingId;
      }

      id = R.id.ll_led;
      LinearLayout llLed = ViewBindings.findChildViewById(rootView, id);
      if (llLed == null) {
        break missingId;
      }

      id = R.id.ll_module_sun;
      LinearLayout llModuleSun = ViewBindings.findChildViewById(rootView, id);
      if (llModuleSun == null) {
        break missingId;
      }

      id = R.id.ll_power;
      LinearLayout llPower = ViewBindings.findChildViewById(rootView, id);
      if (llPower == null) {
        break missingId;
      }

      id = R.id.ll_solar;
      LinearLayout llSolar = ViewBindings.findChildViewById(rootView, id);
      if (llSolar == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.ll_voltage;
      LinearLayout llVoltage = ViewBindings.findChildViewById(rootView, id);
      if (llVoltage == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several ids are absent the message names the
      // earliest. For example, if both ll_led and tv_battery are missing, only ll_led is reported.
      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_bms;
      TextView tvBms = ViewBindings.findChildViewById(rootView, id);
      if (tvBms == null) {
        break missingId;
      }

      id = R.id.tv_item7;
      TextView tvItem7 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem7 == null) {
        break missingId;
      }

      id = R.id.tv_item8;
      TextView tvItem8 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem8 == null) {
        break missingId;
      }

      id = R.id.tv_item9;
      TextView tvItem9 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem9 == null) {
        break missingId;
      }

      id = R.id.tv_key_sun;
      TextView tvKeySun = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySun == null) {
        break missingId;
      }

      id = R.id.tv_led_panels;
      TextView tvLedPanels = ViewBindings.findChildViewById(rootView, id);
      if (tvLedPanels == null) {
        break missingId;
      }

      id = R.id.tv_power_supply;
      TextView tvPowerSupply = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSupply == null) {
        break missingId;
      }

      id = R.id.tv_solar_panels;
      TextView tvSolarPanels = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarPanels == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_voltage;
      TextView tvVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvVoltage == null) {
        break missingId;
      }

      id = R.id.view_battery;
      // Any view class satisfies this lookup, so only an absent view_battery can fail it.
      View viewBattery = ViewBindings.findChildViewById(rootView, id);
      if (viewBattery == null) {
        break missingId;
      }

      id = R.id.view_solar;
      View viewSolar = ViewBindings.findChildViewById(rootView, id);
      if (viewSolar == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The cast requires the layout root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new DialogDeviceFaultBinding((LinearLayout) rootView, llBattery, llBms, llItem7,
          llItem8, llItem9, llLed, llModuleSun, llPower, llSolar, llTemperature, llVoltage,
          tvBattery, tvBms, tvItem7, tvItem8, tvItem9, tvKeySun, tvLedPanels, tvPowerSupply,
          tvSolarPanels, tvTemperature, tvVoltage, viewBattery, viewSolar);
    }
    // id still holds the failed lookup, so a missing view_solar gives a message ending in its
    // resource name, in the form package:id/view_solar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
