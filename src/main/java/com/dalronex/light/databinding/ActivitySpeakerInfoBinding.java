/*
 * Binds the twenty-one views of the activity_speaker_info layout to typed final fields, under a
 * ScrollView root. Either inflate overload creates the layout, attaches it to a parent only on
 * request, and hands the root to bind. bind looks up each view by id in a fixed order. It stops at
 * the first one missing and throws a NullPointerException with that view's resource name.
 * Otherwise it passes the root and all the views to the private constructor. A binding holds only
 * these final references and has no other state.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is non-null in any binding returned.
 */
public final class ActivitySpeakerInfoBinding implements ViewBinding {
  /**
   * A ScrollView holds at most one direct child, so the bound views sit deeper in the tree.
   * findViewById in bind still finds them because it searches all descendants.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBleVer;

  @NonNull
  public final ImageView ivFault;

  @NonNull
  public final ImageView ivMcuVer;

  @NonNull
  public final ImageView ivTip1;

  @NonNull
  public final ImageView ivTip2;

  @NonNull
  public final RelativeLayout rlBatteryStatus;

  @NonNull
  public final RelativeLayout rlBleVersion;

  @NonNull
  public final RelativeLayout rlFaultStatus;

  @NonNull
  public final RelativeLayout rlMcuVersion;

  @NonNull
  public final TextView tvBleVer;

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

  /**
   * Only bind calls this, after every lookup succeeded. The argument order must match that call
   * exactly: with six ImageViews, four RelativeLayouts and eleven TextViews, a swap would compile
   * but bind the wrong views.
   */
  private ActivitySpeakerInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivBleVer, @NonNull ImageView ivFault, @NonNull ImageView ivMcuVer,
      @NonNull ImageView ivTip1, @NonNull ImageView ivTip2,
      @NonNull RelativeLayout rlBatteryStatus, @NonNull RelativeLayout rlBleVersion,
      @NonNull RelativeLayout rlFaultStatus, @NonNull RelativeLayout rlMcuVersion,
      @NonNull TextView tvBleVer, @NonNull TextView tvIdentifyDelete,
      @NonNull TextView tvIdentifyId, @NonNull TextView tvIdentifyRssi,
      @NonNull TextView tvIdentifyType, @NonNull TextView tvIdentifyVer,
      @NonNull TextView tvLampMac, @NonNull TextView tvLcdVer, @NonNull TextView tvTip0,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivBleVer = ivBleVer;
    this.ivFault = ivFault;
    this.ivMcuVer = ivMcuVer;
    this.ivTip1 = ivTip1;
    this.ivTip2 = ivTip2;
    this.rlBatteryStatus = rlBatteryStatus;
    this.rlBleVersion = rlBleVersion;
    this.rlFaultStatus = rlFaultStatus;
    this.rlMcuVersion = rlMcuVersion;
    this.tvBleVer = tvBleVer;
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
  }

  /**
   * Covariant override of ViewBinding.getRoot, returning the ScrollView type so callers can scroll
   * it without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). With no parent, the root gets no layout params
   * from one and is not attached, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivitySpeakerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because attaching makes it return the parent
   * instead of the layout root that bind requires. The parent is still passed to generate the
   * root's layout params. When attachToParent is true, parent must be non-null, since addView is
   * called on it directly.
   */
  @NonNull
  public static ActivitySpeakerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_speaker_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view containing this layout, not only one from inflate. Lookups run sorted by
   * resource id name, so when several views are missing, the earliest in that order is reported.
   * For example, with iv_fault and tv_tip2 both absent, the message names iv_fault.
   */
  @NonNull
  public static ActivitySpeakerInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break exits this labeled block and skips the return, so the failure code runs with id
    // still holding the failing lookup. Reaching the return means all twenty-one lookups returned
    // non-null.
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_ble_ver;
      ImageView ivBleVer = rootView.findViewById(id);
      if (ivBleVer == null) {
        break missingId;
      }

      id = R.id.iv_fault;
      ImageView ivFault = rootView.findViewById(id);
      if (ivFault == null) {
        break missingId;
      }

      id = R.id.iv_mcu_ver;
      ImageView ivMcuVer = rootView.findViewById(id);
      if (ivMcuVer == null) {
        break missingId;
      }

      id = R.id.iv_tip1;
      ImageView ivTip1 = rootView.findViewById(id);
      if (ivTip1 == null) {
        break missingId;
      }

      id = R.id.iv_tip2;
      ImageView ivTip2 = rootView.findViewById(id);
      if (ivTip2 == null) {
        break missingId;
      }

      id = R.id.rl_battery_status;
      RelativeLayout rlBatteryStatus = rootView.findViewById(id);
      if (rlBatteryStatus == null) {
        break missingId;
      }

      id = R.id.rl_ble_version;
      RelativeLayout rlBleVersion = rootView.findViewById(id);
      if (rlBleVersion == null) {
        break missingId;
      }

      id = R.id.rl_fault_status;
      RelativeLayout rlFaultStatus = rootView.findViewById(id);
      if (rlFaultStatus == null) {
        break missingId;
      }

      id = R.id.rl_mcu_version;
      RelativeLayout rlMcuVersion = rootView.findViewById(id);
      if (rlMcuVersion == null) {
        break missingId;
      }

      id = R.id.tv_ble_ver;
      TextView tvBleVer = rootView.findViewById(id);
      if (tvBleVer == null) {
        break missingId;
      }

      id = R.id.tv_identify_delete;
      TextView tvIdentifyDelete = rootView.findViewById(id);
      if (tvIdentifyDelete == null) {
        break missingId;
      }

      id = R.id.tv_identify_id;
      TextView tvIdentifyId = rootView.findViewById(id);
      if (tvIdentifyId == null) {
        break missingId;
      }

      id = R.id.tv_identify_rssi;
      TextView tvIdentifyRssi = rootView.findViewById(id);
      if (tvIdentifyRssi == null) {
        break missingId;
      }

      id = R.id.tv_identify_type;
      TextView tvIdentifyType = rootView.findViewById(id);
      if (tvIdentifyType == null) {
        break missingId;
      }

      id = R.id.tv_identify_ver;
      TextView tvIdentifyVer = rootView.findViewById(id);
      if (tvIdentifyVer == null) {
        break missingId;
      }

      id = R.id.tv_lamp_mac;
      TextView tvLampMac = rootView.findViewById(id);
      if (tvLampMac == null) {
        break missingId;
      }

      id = R.id.tv_lcd_ver;
      TextView tvLcdVer = rootView.findViewById(id);
      if (tvLcdVer == null) {
        break missingId;
      }

      id = R.id.tv_tip0;
      TextView tvTip0 = rootView.findViewById(id);
      if (tvTip0 == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = rootView.findViewById(id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Any other root type throws
      // ClassCastException here after all lookups succeeded.
      return new ActivitySpeakerInfoBinding((ScrollView) rootView, ivBattery, ivBleVer, ivFault,
          ivMcuVer, ivTip1, ivTip2, rlBatteryStatus, rlBleVersion, rlFaultStatus, rlMcuVersion,
          tvBleVer, tvIdentifyDelete, tvIdentifyId, tvIdentifyRssi, tvIdentifyType, tvIdentifyVer,
          tvLampMac, tvLcdVer, tvTip0, tvTip1, tvTip2);
    }
    // Resolved only on the failure path, giving a message such as "com.dalronex.light:id/iv_battery"
    // instead of an integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding failure is thrown rather than returned as null, so callers never receive a binding
    // with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
