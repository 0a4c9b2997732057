/*
 * Gives typed, direct access to the views of the activity_energy_info layout, whose root is a
 * NestedScrollView. Both inflate methods build the view tree from that layout and pass its root to
 * bind. bind looks up 26 child views by ID in a fixed order and constructs the object only if
 * every lookup succeeds. If any view is absent, bind throws a NullPointerException naming the
 * first missing ID instead of returning, so an instance that exists always has every field filled.
 * All fields are final and assigned once in the private constructor.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityEnergyInfoBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed only through getRoot; bind receives it
   * and searches beneath it for every child view below.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is found by bind under the ID whose snake_case name matches it, so
   * ivBattery comes from R.id.iv_battery and tvTip3 from R.id.tv_tip3. The NonNull marks hold
   * because bind refuses to build an instance while any lookup returns null.
   */
  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBleVer;

  @NonNull
  public final ImageView ivBmsVer;

  @NonNull
  public final ImageView ivLcdVer;

  @NonNull
  public final ImageView ivMcuVer;

  @NonNull
  public final ImageView ivTip1;

  @NonNull
  public final ImageView ivTip2;

  @NonNull
  public final ImageView ivTip3;

  /**
   * The RelativeLayout fields are declared as layouts, so the views under their IDs must be
   * RelativeLayout or a subclass; otherwise bind's assignment of the generic lookup result to this
   * type throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlBatteryStatus;

  @NonNull
  public final RelativeLayout rlBleVersion;

  @NonNull
  public final RelativeLayout rlBmsVersion;

  @NonNull
  public final RelativeLayout rlMcuVersion;

  @NonNull
  public final TextView tvBleVer;

  @NonNull
  public final TextView tvBmsVer;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvIdentifyDelete;

  @NonNull
  public final TextView tvIdentifyId;

  @NonNull
  public final TextView tvIdentifyRssi;

  @NonNull
  public final TextView tvIdentifyType;

  @NonNull
  public final TextView tvIdentifyVer;

  @NonNull
  public final TextView tvLampMac;

  @NonNull
  public final TextView tvLcdVer;

  @NonNull
  public final TextView tvTip0;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after checking
   * every argument against null. The parameter order must line up with the argument list in bind,
   * or fields of the same type would be silently swapped.
   */
  private ActivityEnergyInfoBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivBleVer, @NonNull ImageView ivBmsVer, @NonNull ImageView ivLcdVer,
      @NonNull ImageView ivMcuVer, @NonNull ImageView ivTip1, @NonNull ImageView ivTip2,
      @NonNull ImageView ivTip3, @NonNull RelativeLayout rlBatteryStatus,
      @NonNull RelativeLayout rlBleVersion, @NonNull RelativeLayout rlBmsVersion,
      @NonNull RelativeLayout rlMcuVersion, @NonNull TextView tvBleVer, @NonNull TextView tvBmsVer,
      @NonNull TextView tvDeviceName, @NonNull TextView tvIdentifyDelete,
      @NonNull TextView tvIdentifyId, @NonNull TextView tvIdentifyRssi,
      @NonNull TextView tvIdentifyType, @NonNull TextView tvIdentifyVer, @NonNull TextView tvLampMac,
      @NonNull TextView tvLcdVer, @NonNull TextView tvTip0, @NonNull TextView tvTip1,
      @NonNull TextView tvTip2, @NonNull TextView tvTip3) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivBleVer = ivBleVer;
    this.ivBmsVer = ivBmsVer;
    this.ivLcdVer = ivLcdVer;
    this.ivMcuVer = ivMcuVer;
    this.ivTip1 = ivTip1;
    this.ivTip2 = ivTip2;
    this.ivTip3 = ivTip3;
    this.rlBatteryStatus = rlBatteryStatus;
    this.rlBleVersion = rlBleVersion;
    this.rlBmsVersion = rlBmsVersion;
    this.rlMcuVersion = rlMcuVersion;
    this.tvBleVer = tvBleVer;
    this.tvBmsVer = tvBmsVer;
    this.tvDeviceName = tvDeviceName;
    this.tvIdentifyDelete = tvIdentifyDelete;
    this.tvIdentifyId = tvIdentifyId;
    this.tvIdentifyRssi = tvIdentifyRssi;
    this.tvIdentifyType = tvIdentifyType;
    this.tvIdentifyVer = tvIdentifyVer;
    this.tvLampMac = tvLampMac;
    this.tvLcdVer = tvLcdVer;
    this.tvTip0 = tvTip0;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, the view to attach or set as
   * content when showing this layout.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. Without a parent the inflater has no
   * container to build layout params from, so the root's own layout attributes only take effect
   * once it is added to a parent.
   */
  @NonNull
  public static ActivityEnergyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout's root, and bind would then search and cast the wrong view. Passing parent
    // still lets the inflater build layout params that suit that container.
    View root = inflater.inflate(R.layout.activity_energy_info, parent, false);
    // Attaches by hand only on request; a true flag with a null parent fails here with a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnergyInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the code after the block turns into the error message.
    int id;
    // Any missing view breaks out of this block to the throw below; falling through to the return
    // inside it means all 26 lookups found a view.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so if both iv_battery and
      // tv_tip3 were absent the error would name iv_battery only.
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_ble_ver;
      ImageView ivBleVer = ViewBindings.findChildViewById(rootView, id);
      if (ivBleVer == null) {
        break missingId;
      }

      id = R.id.iv_bms_ver;
      ImageView ivBmsVer = ViewBindings.findChildViewById(rootView, id);
      if (ivBmsVer == null) {
        break missingId;
      }

      id = R.id.iv_lcd_ver;
      ImageView ivLcdVer = ViewBindings.findChildViewById(rootView, id);
      if (ivLcdVer == null) {
        break missingId;
      }

      id = R.id.iv_mcu_ver;
      ImageView ivMcuVer = ViewBindings.findChildViewById(rootView, id);
      if (ivMcuVer == null) {
        break missingId;
      }

      id = R.id.iv_tip1;
      ImageView ivTip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip1 == null) {
        break missingId;
      }

      id = R.id.iv_tip2;
      ImageView ivTip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip2 == null) {
        break missingId;
      }

      id = R.id.iv_tip3;
      ImageView ivTip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTip3 == null) {
        break missingId;
      }

      id = R.id.rl_battery_status;
      RelativeLayout rlBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlBatteryStatus == null) {
        break missingId;
      }

      id = R.id.rl_ble_version;
      RelativeLayout rlBleVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlBleVersion == null) {
        break missingId;
      }

      id = R.id.rl_bms_version;
      RelativeLayout rlBmsVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlBmsVersion == null) {
        break missingId;
      }

      id = R.id.rl_mcu_version;
      RelativeLayout rlMcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlMcuVersion == null) {
        break missingId;
      }

      id = R.id.tv_ble_ver;
      TextView tvBleVer = ViewBindings.findChildViewById(rootView, id);
      if (tvBleVer == null) {
        break missingId;
      }

      id = R.id.tv_bms_ver;
      TextView tvBmsVer = ViewBindings.findChildViewById(rootView, id);
      if (tvBmsVer == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_identify_delete;
      TextView tvIdentifyDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyDelete == null) {
        break missingId;
      }

      id = R.id.tv_identify_id;
      TextView tvIdentifyId = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyId == null) {
        break missingId;
      }

      id = R.id.tv_identify_rssi;
      TextView tvIdentifyRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyRssi == null) {
        break missingId;
      }

      id = R.id.tv_identify_type;
      TextView tvIdentifyType = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyType == null) {
        break missingId;
      }

      id = R.id.tv_identify_ver;
      TextView tvIdentifyVer = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyVer == null) {
        break missingId;
      }

      id = R.id.tv_lamp_mac;
      TextView tvLampMac = ViewBindings.findChildViewById(rootView, id);
      if (tvLampMac == null) {
        break missingId;
      }

      id = R.id.tv_lcd_ver;
      TextView tvLcdVer = ViewBindings.findChildViewById(rootView, id);
      if (tvLcdVer == null) {
        break missingId;
      }

      id = R.id.tv_tip0;
      TextView tvTip0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip0 == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a NestedScrollView,
      // for example one of the layout's children rather than its root.
      return new ActivityEnergyInfoBinding((NestedScrollView) rootView, ivBattery, ivBleVer,
          ivBmsVer, ivLcdVer, ivMcuVer, ivTip1, ivTip2, ivTip3, rlBatteryStatus, rlBleVersion,
          rlBmsVersion, rlMcuVersion, tvBleVer, tvBmsVer, tvDeviceName, tvIdentifyDelete,
          tvIdentifyId, tvIdentifyRssi, tvIdentifyType, tvIdentifyVer, tvLampMac, tvLcdVer, tvTip0,
          tvTip1, tvTip2, tvTip3);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_tip3 produces a
    // message ending in id/tv_tip3 rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
