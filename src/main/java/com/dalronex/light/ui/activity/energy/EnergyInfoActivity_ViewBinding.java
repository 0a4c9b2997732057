/*
 * Attaches EnergyInfoActivity's views by id and wires its clickable rows to target.onViewClicked.
 * The constructor fills twelve view fields and adds debouncing click listeners to five views. It
 * keeps those five views in its own fields so that unbind can remove their listeners. unbind then
 * nulls every reference and may run only once.
 */
package com.dalronex.light.ui.activity.energy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class EnergyInfoActivity_ViewBinding implements Unbinder {
  private EnergyInfoActivity target;

  /**
   * These are kept only so unbind can detach the click listeners; the activity never receives
   * them.
   */
  private View rlBatteryStatusView;

  private View tvIdentifyDeleteView;

  private View rlBleVersionView;

  private View rlMcuVersionView;

  private View rlBmsVersionView;

  /**
   * Without an explicit root, views are looked up in the window's decor view, so the layout must
   * already be set.
   */
  public EnergyInfoActivity_ViewBinding(EnergyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnergyInfoActivity_ViewBinding(final EnergyInfoActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view before it is stored in its own field.
    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_identify_type, "field 'tvType'", TextView.class);
    target.tvRssi = Utils.findRequiredViewAsType(source, R.id.tv_identify_rssi, "field 'tvRssi'", TextView.class);
    target.tvIdentifyVer = Utils.findRequiredViewAsType(source, R.id.tv_identify_ver, "field 'tvIdentifyVer'", TextView.class);
    target.tvBleVer = Utils.findRequiredViewAsType(source, R.id.tv_ble_ver, "field 'tvBleVer'", TextView.class);
    target.tvBms = Utils.findRequiredViewAsType(source, R.id.tv_bms_ver, "field 'tvBms'", TextView.class);
    target.tvLcd = Utils.findRequiredViewAsType(source, R.id.tv_lcd_ver, "field 'tvLcd'", TextView.class);
    target.tvLampMac = Utils.findRequiredViewAsType(source, R.id.tv_lamp_mac, "field 'tvLampMac'", TextView.class);
    // The capacity text view is looked up under the tv_identify_id id, so the layout must keep
    // that id on the view meant to show capacity.
    target.tvBatteryCapacity = Utils.findRequiredViewAsType(source, R.id.tv_identify_id, "field 'tvBatteryCapacity'", TextView.class);
    target.ivTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'ivTip1'", ImageView.class);
    target.ivTip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'ivTip2'", ImageView.class);
    target.ivTip3 = Utils.findRequiredViewAsType(source, R.id.iv_tip3, "field 'ivTip3'", ImageView.class);
    // All five listeners call the same target method, which has to tell the rows apart by the id
    // of the clicked view. Each listener also drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.rl_battery_status, "method 'onViewClicked'");
    rlBatteryStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identify_delete, "method 'onViewClicked'");
    tvIdentifyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ble_version, "method 'onViewClicked'");
    rlBleVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mcu_version, "method 'onViewClicked'");
    rlMcuVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bms_version, "method 'onViewClicked'");
    rlBmsVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EnergyInfoActivity target = this.target;
    // A second call throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvType = null;
    target.tvRssi = null;
    target.tvIdentifyVer = null;
    target.tvBleVer = null;
    target.tvBms = null;
    target.tvLcd = null;
    target.tvLampMac = null;
    target.tvBatteryCapacity = null;
    target.ivTip1 = null;
    target.ivTip2 = null;
    target.ivTip3 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    rlBatteryStatusView.setOnClickListener(null);
    rlBatteryStatusView = null;
    tvIdentifyDeleteView.setOnClickListener(null);
    tvIdentifyDeleteView = null;
    rlBleVersionView.setOnClickListener(null);
    rlBleVersionView = null;
    rlMcuVersionView.setOnClickListener(null);
    rlMcuVersionView = null;
    rlBmsVersionView.setOnClickListener(null);
    rlBmsVersionView = null;
  }
}
