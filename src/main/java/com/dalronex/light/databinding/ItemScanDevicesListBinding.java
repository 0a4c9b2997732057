/*
 * Holds the views of one item_scan_devices_list row, with a RelativeLayout root and nine child
 * views as public final fields. Both inflate overloads inflate the layout and pass the root to
 * bind. bind resolves each child by id in a fixed order, so the first missing id ends the process
 * with a NullPointerException. When every child is found, bind passes them to the private
 * constructor, which stores them, and getRoot returns the row's root for attaching to a list.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;

public final class ItemScanDevicesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is typed as CheckBox, so the layout's check_lamp element must be a CheckBox or a subclass
   * of it, or the assignment in bind fails.
   */
  @NonNull
  public final CheckBox checkLamp;

  @NonNull
  public final EasySwipeMenuLayout es;

  @NonNull
  public final ImageView ivRssi;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout rlWeak;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFirmwareUpdate;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view, so callers
   * can use each field without a null check.
   */
  private ItemScanDevicesListBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkLamp,
      @NonNull EasySwipeMenuLayout es, @NonNull ImageView ivRssi, @NonNull LinearLayout llContent,
      @NonNull LinearLayout right, @NonNull RelativeLayout rlWeak,
      @NonNull TextView tvDeviceAddress, @NonNull TextView tvDeviceName,
      @NonNull TextView tvFirmwareUpdate) {
    this.rootView = rootView;
    this.checkLamp = checkLamp;
    this.es = es;
    this.ivRssi = ivRssi;
    this.llContent = llContent;
    this.right = right;
    this.rlWeak = rlWeak;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceName = tvDeviceName;
    this.tvFirmwareUpdate = tvFirmwareUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root keeps no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the inflater returns the layout root that bind needs, while
    // parent still provides layout params. A true attachToParent then adds the root here, and that
    // requires parent to be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_scan_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanDevicesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id before searching, so a null result and the break out of this
    // block leave id naming the missing view. The lookups run in the fixed order shown, and after
    // the first failure no later view is checked.
    missingId: {
      id = R.id.check_lamp;
      CheckBox checkLamp = ViewBindings.findChildViewById(rootView, id);
      if (checkLamp == null) {
        break missingId;
      }

      id = R.id.es;
      EasySwipeMenuLayout es = ViewBindings.findChildViewById(rootView, id);
      if (es == null) {
        break missingId;
      }

      id = R.id.iv_rssi;
      ImageView ivRssi = ViewBindings.findChildViewById(rootView, id);
      if (ivRssi == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The field type is LinearLayout, so the element with id right must be a LinearLayout or a
      // subclass, or the assignment fails.
      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rl_weak;
      RelativeLayout rlWeak = ViewBindings.findChildViewById(rootView, id);
      if (rlWeak == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_firmware_update;
      TextView tvFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpdate == null) {
        break missingId;
      }

      // The root is cast here, and only after all nine lookups succeed, so a root of another type
      // throws ClassCastException at this point.
      return new ItemScanDevicesListBinding((RelativeLayout) rootView, checkLamp, es, ivRssi,
          llContent, right, rlWeak, tvDeviceAddress, tvDeviceName, tvFirmwareUpdate);
    }
    // Example: if tv_firmware_update is missing, id holds R.id.tv_firmware_update. The message
    // then ends with its package:type/entry name, ending in id/tv_firmware_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
