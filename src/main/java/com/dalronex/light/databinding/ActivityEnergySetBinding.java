/*
 * Binds the activity_energy_set layout, rooted in a LinearLayout, to 20 typed fields covering
 * image views, row layouts, text views, four SwitchCompat toggles and a TimeWheelLayout picker.
 * The inflate methods create the views and delegate to bind. bind checks each ID in turn and
 * either returns a fully filled instance or throws a NullPointerException naming the first view it
 * could not find. No field can be reassigned after construction.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public final class ActivityEnergySetBinding implements ViewBinding {
  /**
   * The layout's top LinearLayout; only getRoot exposes it, and bind searches its subtree for
   * every field below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView ivVolume;

  /**
   * llWarnPush is a LinearLayout found inside the root, a separate view from rootView even though
   * both share that type.
   */
  @NonNull
  public final LinearLayout llWarnPush;

  /**
   * Typed as TimeWheelLayout from the picker package, so the view under R.id.picker_duration must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TimeWheelLayout pickerDuration;

  @NonNull
  public final RelativeLayout rlGroupFrequency;

  @NonNull
  public final RelativeLayout rlGroupSecure;

  @NonNull
  public final RelativeLayout rlReminder;

  @NonNull
  public final RelativeLayout rlVolume;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvSafe;

  @NonNull
  public final TextView tvSecure;

  @NonNull
  public final TextView tvVolume;

  /**
   * The four switches are SwitchCompat from AppCompat; a layout using the platform Switch under
   * these IDs would fail the same cast in bind.
   */
  @NonNull
  public final SwitchCompat vSwitch1;

  @NonNull
  public final SwitchCompat vSwitch2;

  @NonNull
  public final SwitchCompat vSwitch3;

  @NonNull
  public final SwitchCompat vSwitchWarn;

  /**
   * Only bind calls this, after every argument has passed its null check. Keep the parameter order
   * in step with bind's argument list, since many parameters share a type.
   */
  private ActivityEnergySetBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv2,
      @NonNull ImageView iv22, @NonNull ImageView iv3, @NonNull ImageView ivVolume,
      @NonNull LinearLayout llWarnPush, @NonNull TimeWheelLayout pickerDuration,
      @NonNull RelativeLayout rlGroupFrequency, @NonNull RelativeLayout rlGroupSecure,
      @NonNull RelativeLayout rlReminder, @NonNull RelativeLayout rlVolume,
      @NonNull TextView tvComplete, @NonNull TextView tvFrequency, @NonNull TextView tvReminder,
      @NonNull TextView tvSafe, @NonNull TextView tvSecure, @NonNull TextView tvVolume,
      @NonNull SwitchCompat vSwitch1, @NonNull SwitchCompat vSwitch2,
      @NonNull SwitchCompat vSwitch3, @NonNull SwitchCompat vSwitchWarn) {
    this.rootView = rootView;
    this.iv2 = iv2;
    this.iv22 = iv22;
    this.iv3 = iv3;
    this.ivVolume = ivVolume;
    this.llWarnPush = llWarnPush;
    this.pickerDuration = pickerDuration;
    this.rlGroupFrequency = rlGroupFrequency;
    this.rlGroupSecure = rlGroupSecure;
    this.rlReminder = rlReminder;
    this.rlVolume = rlVolume;
    this.tvComplete = tvComplete;
    this.tvFrequency = tvFrequency;
    this.tvReminder = tvReminder;
    this.tvSafe = tvSafe;
    this.tvSecure = tvSecure;
    this.tvVolume = tvVolume;
    this.vSwitch1 = vSwitch1;
    this.vSwitch2 = vSwitch2;
    this.vSwitch3 = vSwitch3;
    this.vSwitchWarn = vSwitchWarn;
  }

  /**
   * Returns the LinearLayout handed to bind, which is what callers display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to the three-argument form.
   */
  @NonNull
  public static ActivityEnergySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root, which bind expects to
    // be a LinearLayout; any attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_energy_set, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnergySetBinding bind(@NonNull View rootView) {
    // Kept in scope past the block so the throw can report which ID the last lookup tried.
    int id;
    missingId: {
      // Checks follow this order and stop at the first gap, so a layout missing both iv2 and
      // v_switch_warn reports iv2. vSwitchWarn is only checked once the 19 earlier views are
      // found.
      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv22;
      ImageView iv22 = ViewBindings.findChildViewById(rootView, id);
      if (iv22 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.ll_warn_push;
      LinearLayout llWarnPush = ViewBindings.findChildViewById(rootView, id);
      if (llWarnPush == null) {
        break missingId;
      }

      id = R.id.picker_duration;
      TimeWheelLayout pickerDuration = ViewBindings.findChildViewById(rootView, id);
      if (pickerDuration == null) {
        break missingId;
      }

      id = R.id.rl_group_frequency;
      RelativeLayout rlGroupFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupFrequency == null) {
        break missingId;
      }

      id = R.id.rl_group_secure;
      RelativeLayout rlGroupSecure = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupSecure == null) {
        break missingId;
      }

      id = R.id.rl_reminder;
      RelativeLayout rlReminder = ViewBindings.findChildViewById(rootView, id);
      if (rlReminder == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = ViewBindings.findChildViewById(rootView, id);
      if (rlVolume == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tv_safe;
      TextView tvSafe = ViewBindings.findChildViewById(rootView, id);
      if (tvSafe == null) {
        break missingId;
      }

      id = R.id.tv_secure;
      TextView tvSecure = ViewBindings.findChildViewById(rootView, id);
      if (tvSecure == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.v_switch1;
      SwitchCompat vSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch1 == null) {
        break missingId;
      }

      id = R.id.v_switch2;
      SwitchCompat vSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch2 == null) {
        break missingId;
      }

      id = R.id.v_switch3;
      SwitchCompat vSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch3 == null) {
        break missingId;
      }

      id = R.id.v_switch_warn;
      SwitchCompat vSwitchWarn = ViewBindings.findChildViewById(rootView, id);
      if (vSwitchWarn == null) {
        break missingId;
      }

      // Reached only when all 20 lookups succeeded; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityEnergySetBinding((LinearLayout) rootView, iv2, iv22, iv3, ivVolume,
          llWarnPush, pickerDuration, rlGroupFrequency, rlGroupSecure, rlReminder, rlVolume,
          tvComplete, tvFrequency, tvReminder, tvSafe, tvSecure, tvVolume, vSwitch1, vSwitch2,
          vSwitch3, vSwitchWarn);
    }
    // Turns the failed ID into its resource name, such as one ending in id/picker_duration, so the
    // exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
