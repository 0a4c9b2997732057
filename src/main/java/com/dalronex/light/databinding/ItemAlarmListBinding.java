/*
 * Holds typed references to the views of R.layout.item_alarm_list, whose root must be a
 * RelativeLayout. Either inflate method creates the root and passes it to bind, and callers with
 * an existing root may call bind directly. bind finds ten child views by ID and hands them to the
 * private constructor, or throws before any instance exists, so every public field is non-null.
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

public final class ItemAlarmListBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; bind casts it to RelativeLayout only after
   * all children are found.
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

  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvFaultDate;

  @NonNull
  public final TextView tvFaultTime;

  @NonNull
  public final TextView tvLampName;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private ItemAlarmListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDot,
      @NonNull LinearLayout llFault, @NonNull LinearLayout llNewsPic,
      @NonNull RelativeLayout rlRight, @NonNull CheckBox scb,
      @NonNull EasySwipeMenuLayout swipeMenu, @NonNull TextView tvAlarmType,
      @NonNull TextView tvFaultDate, @NonNull TextView tvFaultTime, @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.llFault = llFault;
    this.llNewsPic = llNewsPic;
    this.rlRight = rlRight;
    this.scb = scb;
    this.swipeMenu = swipeMenu;
    this.tvAlarmType = tvAlarmType;
    this.tvFaultDate = tvFaultDate;
    this.tvFaultTime = tvFaultTime;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays detached and its layout parameters are not resolved against a
   * container; the caller must add it to a hierarchy.
   */
  @NonNull
  public static ItemAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and addView is called here only when attachToParent
   * is true, so parent must be non-null in that case. Otherwise parent only supplies layout
   * parameters. Either way the root goes through bind, so a layout missing a required view throws
   * here.
   */
  @NonNull
  public static ItemAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so a break keeps the failing ID. For
   * example, with iv_dot, ll_fault and ll_news_pic present but rl_right absent, id ends as
   * R.id.rl_right and the message names rl_right, even if later views are also missing.
   */
  @NonNull
  public static ItemAlarmListBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_fault_date;
      TextView tvFaultDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultDate == null) {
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

      // Reached only when all ten lookups succeed; a root of another type fails this cast with
      // ClassCastException.
      return new ItemAlarmListBinding((RelativeLayout) rootView, ivDot, llFault, llNewsPic, rlRight,
          scb, swipeMenu, tvAlarmType, tvFaultDate, tvFaultTime, tvLampName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
