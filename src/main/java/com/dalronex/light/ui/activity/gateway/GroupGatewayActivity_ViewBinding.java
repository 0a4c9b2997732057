/*
 * Connects GroupGatewayActivity to its layout. The constructor finds each annotated view by id,
 * stores it in the activity's fields, and gives five clickable views listeners that forward to
 * onViewClicked. unbind undoes this by clearing those fields and listeners, and it may run only
 * once.
 */
package com.dalronex.light.ui.activity.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class GroupGatewayActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second call is detected.
   */
  private GroupGatewayActivity target;

  private View setTipView;

  private View refreshView;

  private View deleteView;

  private View group4gView;

  private View bleView;

  public GroupGatewayActivity_ViewBinding(GroupGatewayActivity target) {
    // With no view given, the lookups run against the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public GroupGatewayActivity_ViewBinding(final GroupGatewayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted name only labels that error.
    target.tvGroupRefresh = Utils.findRequiredViewAsType(source, R.id.tv_group_refresh, "field 'tvGroupRefresh'", TextView.class);
    target.tvGroupBle = Utils.findRequiredViewAsType(source, R.id.tv_group_ble, "field 'tvGroupBle'", TextView.class);
    target.tvGroup4g = Utils.findRequiredViewAsType(source, R.id.tv_group_4g, "field 'tvGroup4g'", TextView.class);
    target.ivTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'ivTip1'", ImageView.class);
    target.ivTip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'ivTip2'", ImageView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    View view;
    // tv_set_tip is both a field and a click target, so it is found once, cast to TextView and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_set_tip, "field 'tvSetTip' and method 'onViewClicked'");
    target.tvSetTip = Utils.castView(view, R.id.tv_set_tip, "field 'tvSetTip'", TextView.class);
    setTipView = view;
    // The debouncing listener suppresses near-simultaneous repeat clicks, then passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVer = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvVer'", TextView.class);
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_chart_control, "field 'llControl'", LinearLayout.class);
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch, "field 'aSwitch'", SwitchCompat.class);
    // The activity has no field for these four views; they are kept here only so that unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_group_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gateway_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_4g, "method 'onViewClicked'");
    group4gView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_ble, "method 'onViewClicked'");
    bleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupGatewayActivity target = this.target;
    // A second unbind throws instead of working on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // References are released both ways: the activity no longer points at the views, and the views
    // no longer hold listeners that call the activity.
    target.tvGroupRefresh = null;
    target.tvGroupBle = null;
    target.tvGroup4g = null;
    target.ivTip1 = null;
    target.ivTip2 = null;
    target.tvElectricity = null;
    target.tvSetTip = null;
    target.tvVer = null;
    target.llControl = null;
    target.aSwitch = null;

    setTipView.setOnClickListener(null);
    setTipView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    group4gView.setOnClickListener(null);
    group4gView = null;
    bleView.setOnClickListener(null);
    bleView = null;
  }
}
