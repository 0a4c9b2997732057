/*
 * Holds typed references to the 25 child views of the dialog_fault_detail layout, whose root is a
 * RelativeLayout. inflate builds the view tree and forwards its root to bind. bind fetches each
 * child by resource id in declaration order and either passes them all to the private constructor
 * or stops at the first absent one with a NullPointerException. The object only stores references
 * and sets no listeners or adapters, so callers wire the two RecyclerViews, the refresh layout,
 * the radio group and the date picker themselves.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;

public final class DialogFaultDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable by callers only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConditionCancel;

  @NonNull
  public final ImageView ivMessageEdit;

  @NonNull
  public final ImageView ivMessageFind;

  /**
   * Typed as RelativeLayout despite its prefix. bind assigns the lookup result to this type, so if
   * the layout used another class here, that assignment would throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout llCondition;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llFault;

  @NonNull
  public final LinearLayout llNoMessage;

  @NonNull
  public final LinearLayout llOperate;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * A DateWheelLayout here, while the same picker_duration id is a TimeWheelLayout in
   * DialogDtlDurationBinding. R.id constants are shared across layouts, and each binding searches
   * only under its own root.
   */
  @NonNull
  public final DateWheelLayout pickerDuration;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  /**
   * Typed as LinearLayout despite its prefix, under the same ClassCastException rule as
   * llCondition.
   */
  @NonNull
  public final LinearLayout rlDelete;

  @NonNull
  public final RecyclerView rvFaultData;

  @NonNull
  public final RecyclerView rvFaultType;

  /**
   * Refresh container from the com.scwang.smartrefresh library; bind requires it like every other
   * child.
   */
  @NonNull
  public final SmartRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvConditionDes;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEditCancel;

  @NonNull
  public final TextView tvModeTitle;

  @NonNull
  public final TextView tvSelect;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view, so
   * none of the final fields is ever null.
   */
  private DialogFaultDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivConditionCancel, @NonNull ImageView ivMessageEdit,
      @NonNull ImageView ivMessageFind, @NonNull RelativeLayout llCondition,
      @NonNull LinearLayout llData, @NonNull LinearLayout llFault,
      @NonNull LinearLayout llNoMessage, @NonNull LinearLayout llOperate,
      @NonNull LinearLayout llSearch, @NonNull DateWheelLayout pickerDuration,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioGroup rg,
      @NonNull LinearLayout rlDelete, @NonNull RecyclerView rvFaultData,
      @NonNull RecyclerView rvFaultType, @NonNull SmartRefreshLayout swipeLayout,
      @NonNull TextView tvComplete, @NonNull TextView tvConditionDes, @NonNull TextView tvConfirm,
      @NonNull TextView tvDelete, @NonNull TextView tvEditCancel, @NonNull TextView tvModeTitle,
      @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivConditionCancel = ivConditionCancel;
    this.ivMessageEdit = ivMessageEdit;
    this.ivMessageFind = ivMessageFind;
    this.llCondition = llCondition;
    this.llData = llData;
    this.llFault = llFault;
    this.llNoMessage = llNoMessage;
    this.llOperate = llOperate;
    this.llSearch = llSearch;
    this.pickerDuration = pickerDuration;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rlDelete = rlDelete;
    this.rvFaultData = rvFaultData;
    this.rvFaultType = rvFaultType;
    this.swipeLayout = swipeLayout;
    this.tvComplete = tvComplete;
    this.tvConditionDes = tvConditionDes;
    this.tvConfirm = tvConfirm;
    this.tvDelete = tvDelete;
    this.tvEditCancel = tvEditCancel;
    this.tvModeTitle = tvModeTitle;
    this.tvSelect = tvSelect;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: with no parent, the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static DialogFaultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root gets layout params from parent. Attaching happens
    // below only on request, and then parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_fault_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaultDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each step sets id, searches, and breaks to the error code below on null; reaching the return
    // means all 25 lookups succeeded. Because the order is fixed, the error names the earliest
    // absent view. For example, with iv_back present and iv_condition_cancel missing, the message
    // names iv_condition_cancel even if later views are also gone.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_condition_cancel;
      ImageView ivConditionCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivConditionCancel == null) {
        break missingId;
      }

      id = R.id.iv_message_edit;
      ImageView ivMessageEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageEdit == null) {
        break missingId;
      }

      id = R.id.iv_message_find;
      ImageView ivMessageFind = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageFind == null) {
        break missingId;
      }

      id = R.id.ll_condition;
      RelativeLayout llCondition = ViewBindings.findChildViewById(rootView, id);
      if (llCondition == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.ll_fault;
      LinearLayout llFault = ViewBindings.findChildViewById(rootView, id);
      if (llFault == null) {
        break missingId;
      }

      id = R.id.ll_no_message;
      LinearLayout llNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (llNoMessage == null) {
        break missingId;
      }

      id = R.id.ll_operate;
      LinearLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.picker_duration;
      DateWheelLayout pickerDuration = ViewBindings.findChildViewById(rootView, id);
      if (pickerDuration == null) {
        break missingId;
      }

      // rb1, rb2 and rg are each found independently under the root; bind does not check that the
      // buttons sit inside the group.
      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rl_delete;
      LinearLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rv_fault_data;
      RecyclerView rvFaultData = ViewBindings.findChildViewById(rootView, id);
      if (rvFaultData == null) {
        break missingId;
      }

      id = R.id.rv_fault_type;
      RecyclerView rvFaultType = ViewBindings.findChildViewById(rootView, id);
      if (rvFaultType == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_condition_des;
      TextView tvConditionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionDes == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit_cancel;
      TextView tvEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCancel == null) {
        break missingId;
      }

      id = R.id.tv_mode_title;
      TextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root to be that class; any other root type
      // throws ClassCastException here.
      return new DialogFaultDetailBinding((RelativeLayout) rootView, ivBack, ivConditionCancel,
          ivMessageEdit, ivMessageFind, llCondition, llData, llFault, llNoMessage, llOperate,
          llSearch, pickerDuration, rb1, rb2, rg, rlDelete, rvFaultData, rvFaultType, swipeLayout,
          tvComplete, tvConditionDes, tvConfirm, tvDelete, tvEditCancel, tvModeTitle, tvSelect);
    }
    // Reached only through a break. getResourceName converts the int id to its package:type/name
    // string, and the failure surfaces as a NullPointerException instead of a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
