/*
 * Connects LampVersionActivity's layout to its fields and sends clicks on the MCU and BLE rows to
 * onViewClicked; unbind undoes this.
 */
package com.dalronex.light.ui.activity.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class LampVersionActivity_ViewBinding implements Unbinder {
  private LampVersionActivity target;

  private View rlVersionMcuView;

  private View rlVersionBleView;

  public LampVersionActivity_ViewBinding(LampVersionActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LampVersionActivity_ViewBinding(final LampVersionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.tvBleVer = Utils.findRequiredViewAsType(source, R.id.tv_ble_ver, "field 'tvBleVer'", TextView.class);
    target.tvMcuVer = Utils.findRequiredViewAsType(source, R.id.tv_mcu_ver, "field 'tvMcuVer'", TextView.class);
    target.ivTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'ivTip1'", ImageView.class);
    target.ivTip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'ivTip2'", ImageView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    // The MCU row is stored both in rl4g and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.rl_version_mcu, "field 'rl4g' and method 'onViewClicked'");
    target.rl4g = Utils.castView(view, R.id.rl_version_mcu, "field 'rl4g'", RelativeLayout.class);
    rlVersionMcuView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive during the same short window, so
    // one tap cannot start two upgrade screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_ble, "method 'onViewClicked'");
    rlVersionBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LampVersionActivity target = this.target;
    // Calling unbind a second time throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBleVer = null;
    target.tvMcuVer = null;
    target.ivTip1 = null;
    target.ivTip2 = null;
    target.tvTip2 = null;
    target.rl4g = null;

    // The listeners are removed so the kept row views stop referring to the activity.
    rlVersionMcuView.setOnClickListener(null);
    rlVersionMcuView = null;
    rlVersionBleView.setOnClickListener(null);
    rlVersionBleView = null;
  }
}
