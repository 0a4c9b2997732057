/*
 * Connects SpeakerInfoActivity to its layout. The constructor looks up nine display views by
 * resource id and stores them in the activity's fields. It then attaches click handlers to five
 * more views, and every one of them forwards to the activity's single onViewClicked method, which
 * gets the tapped view. Those five views are kept privately here so that unbind can detach their
 * listeners. Bind after the layout is set, and call unbind only once, because a second call
 * throws.
 */
package com.dalronex.light.ui.activity.speaker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class SpeakerInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and that null is how a repeated unbind is detected.
   */
  private SpeakerInfoActivity target;

  /**
   * Kept only so unbind can clear its listener. The activity has no field for this view or for the
   * other four clickable views.
   */
  private View rlBatteryStatus;

  private View rlFaultStatus;

  private View tvIdentifyDelete;

  private View rlBleVersion;

  private View rlMcuVersion;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups below find nothing and throw.
   */
  public SpeakerInfoActivity_ViewBinding(SpeakerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeakerInfoActivity_ViewBinding(final SpeakerInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class. The quoted text names the field in that message.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_identify_type, "field 'tvType'", TextView.class);
    target.tvRssi = Utils.findRequiredViewAsType(source, R.id.tv_identify_rssi, "field 'tvRssi'", TextView.class);
    target.tvLcdVer = Utils.findRequiredViewAsType(source, R.id.tv_lcd_ver, "field 'tvLcdVer'", TextView.class);
    target.tvIdentifyVer = Utils.findRequiredViewAsType(source, R.id.tv_identify_ver, "field 'tvIdentifyVer'", TextView.class);
    target.tvBleVer = Utils.findRequiredViewAsType(source, R.id.tv_ble_ver, "field 'tvBleVer'", TextView.class);
    target.tvLampMac = Utils.findRequiredViewAsType(source, R.id.tv_lamp_mac, "field 'tvLampMac'", TextView.class);
    // tvBatteryCapacity is filled from the view with id tv_identify_id, so renaming either one
    // means editing this line.
    target.tvBatteryCapacity = Utils.findRequiredViewAsType(source, R.id.tv_identify_id, "field 'tvBatteryCapacity'", TextView.class);
    target.ivTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'ivTip1'", ImageView.class);
    target.ivTip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'ivTip2'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_battery_status, "method 'onViewClicked'");
    rlBatteryStatus = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fault_status, "method 'onViewClicked'");
    rlFaultStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identify_delete, "method 'onViewClicked'");
    tvIdentifyDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ble_version, "method 'onViewClicked'");
    rlBleVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mcu_version, "method 'onViewClicked'");
    rlMcuVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpeakerInfoActivity target = this.target;
    // Clearing target first makes any second call stop at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvRssi = null;
    target.tvLcdVer = null;
    target.tvIdentifyVer = null;
    target.tvBleVer = null;
    target.tvLampMac = null;
    target.tvBatteryCapacity = null;
    target.ivTip1 = null;
    target.ivTip2 = null;

    // Removing the listeners releases the anonymous classes, which hold the activity, from the
    // views.
    rlBatteryStatus.setOnClickListener(null);
    rlBatteryStatus = null;
    rlFaultStatus.setOnClickListener(null);
    rlFaultStatus = null;
    tvIdentifyDelete.setOnClickListener(null);
    tvIdentifyDelete = null;
    rlBleVersion.setOnClickListener(null);
    rlBleVersion = null;
    rlMcuVersion.setOnClickListener(null);
    rlMcuVersion = null;
  }
}
