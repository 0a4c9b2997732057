/*
 * Exposes ten child views of R.layout.item_fault_list, whose root must be a RelativeLayout.
 * inflate builds the view tree and hands the root to bind. bind resolves the children by ID in a
 * fixed order and throws on the first absence, so no instance is constructed with a missing view.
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

public final class ItemFaultListBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot; the RelativeLayout type is enforced by the
   * cast in bind, not by bind's parameter type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final LinearLayout llFault;

  @NonNull
  public final LinearLayout llNewsPic;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final CheckBox scb;

  /**
   * Declared as EasySwipeMenuLayout, so the view under R.id.swipe_menu must be of that type, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvFaultDate;

  @NonNull
  public final TextView tvFaultInfo;

  @NonNull
  public final TextView tvFaultTime;

  @NonNull
  public final TextView tvLampName;

  private ItemFaultListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDot,
      @NonNull LinearLayout llFault, @NonNull LinearLayout llNewsPic,
      @NonNull RelativeLayout rlRight, @NonNull CheckBox scb,
      @NonNull EasySwipeMenuLayout swipeMenu, @NonNull TextView tvFaultDate,
      @NonNull TextView tvFaultInfo, @NonNull TextView tvFaultTime, @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.llFault = llFault;
    this.llNewsPic = llNewsPic;
    this.rlRight = rlRight;
    this.scb = scb;
    this.swipeMenu = swipeMenu;
    this.tvFaultDate = tvFaultDate;
    this.tvFaultInfo = tvFaultInfo;
    this.tvFaultTime = tvFaultTime;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is left detached and its layout parameters are not
   * resolved against a parent.
   */
  @NonNull
  public static ItemFaultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater in every case and attaches with addView only when attachToParent
   * is true, so a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ItemFaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fault_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each search first stores its ID in id, so leaving the labeled block early keeps the failing
   * ID. For example, if only tv_lamp_name is absent, nine lookups succeed, id ends as
   * R.id.tv_lamp_name, and the thrown message carries that resource's full name.
   */
  @NonNull
  public static ItemFaultListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ll_fault;
      LinearLayout llFault = ViewBindings.findChildViewById(rootView, id);
      if (llFault == null) {
        break missingId;
      }

      id = R.id.ll_news_pic;
      LinearLayout llNewsPic = ViewBindings.findChildViewById(rootView, id);
      if (llNewsPic == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.scb;
      CheckBox scb = ViewBindings.findChildViewById(rootView, id);
      if (scb == null) {
        break missingId;
      }

      id = R.id.swipe_menu;
      EasySwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.tv_fault_date;
      TextView tvFaultDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultDate == null) {
        break missingId;
      }

      id = R.id.tv_fault_info;
      TextView tvFaultInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultInfo == null) {
        break missingId;
      }

      id = R.id.tv_fault_time;
      TextView tvFaultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultTime == null) {
        break missingId;
      }

      id = R.id.tv_lamp_name;
      TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
      if (tvLampName == null) {
        break missingId;
      }

      // Only reached when all ten children were found.
      return new ItemFaultListBinding((RelativeLayout) rootView, ivDot, llFault, llNewsPic, rlRight,
          scb, swipeMenu, tvFaultDate, tvFaultInfo, tvFaultTime, tvLampName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
