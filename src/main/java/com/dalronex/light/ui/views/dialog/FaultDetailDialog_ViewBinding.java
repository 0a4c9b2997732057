/*
 * Looks up each view of FaultDetailDialog's layout by resource ID and stores it in the dialog's
 * matching field, then clears those fields again on unbind. One constructor searches the dialog
 * window's decor view and the other searches a root the caller passes in. Binding must come before
 * unbind, and unbind may run only once, because the cleared target makes a second call throw.
 */
package com.dalronex.light.ui.views.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;

public class FaultDetailDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields get filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private FaultDetailDialog target;

  public FaultDetailDialog_ViewBinding(FaultDetailDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public FaultDetailDialog_ViewBinding(FaultDetailDialog target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException naming the quoted field when
    // the ID is absent from source or the view is not of the given class. One missing view aborts
    // the whole binding.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.wheelLayout = Utils.findRequiredViewAsType(source, R.id.picker_duration, "field 'wheelLayout'", DateWheelLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'cancel'", ImageView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
    target.rvFault = Utils.findRequiredViewAsType(source, R.id.rv_fault_data, "field 'rvFault'", RecyclerView.class);
    // Several field names do not follow their IDs: rlDelete reads rl_delete as a LinearLayout,
    // llBack reads ll_operate, tvSearch reads tv_condition_des and ivSearchCancel reads
    // iv_message_find. Match layout changes by ID, not by field name.
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", LinearLayout.class);
    target.tvEditCancel = Utils.findRequiredViewAsType(source, R.id.tv_edit_cancel, "field 'tvEditCancel'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llBack'", LinearLayout.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_message_edit, "field 'ivEdit'", ImageView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_condition_des, "field 'tvSearch'", TextView.class);
    target.ivConditionCancel = Utils.findRequiredViewAsType(source, R.id.iv_condition_cancel, "field 'ivConditionCancel'", ImageView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llCondition = Utils.findRequiredViewAsType(source, R.id.ll_condition, "field 'llCondition'", RelativeLayout.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_message_find, "field 'ivSearchCancel'", ImageView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_fault_type, "field 'rvType'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    FaultDetailDialog target = this.target;
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here so the dialog no longer holds its
    // views. A field added above needs a matching line here.
    target.rb1 = null;
    target.rg = null;
    target.wheelLayout = null;
    target.cancel = null;
    target.tvComplete = null;
    target.mSwipeRefreshLayout = null;
    target.llNoMessage = null;
    target.rvFault = null;
    target.rlDelete = null;
    target.tvEditCancel = null;
    target.tvDelete = null;
    target.llBack = null;
    target.ivEdit = null;
    target.tvSelect = null;
    target.tvSearch = null;
    target.ivConditionCancel = null;
    target.llData = null;
    target.llSearch = null;
    target.llCondition = null;
    target.ivSearchCancel = null;
    target.rvType = null;
    target.tvConfirm = null;
  }
}
