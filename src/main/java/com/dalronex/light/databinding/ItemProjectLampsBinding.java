/*
 * Gives typed access to the fifteen views of the item_project_lamps layout through public final
 * fields. Both inflate overloads inflate the layout and call bind on its root. bind looks up each
 * child by id in a fixed order, stops at the first one it cannot find and throws an exception
 * naming it. Otherwise it builds the binding through the private constructor, which only stores
 * the found views.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemProjectLampsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ImageView ivLampIcon;

  @NonNull
  public final ImageView ivLampOffline;

  @NonNull
  public final ImageView ivLampState;

  @NonNull
  public final ImageView ivLightSwitch;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRight;

  /**
   * This refers to the root view itself, assigned in bind from the cast root rather than from a
   * search, so it is always the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvLampName;

  @NonNull
  public final TextView tvSurplus;

  /**
   * Only bind calls this constructor, after every view has passed its null check, so no field of a
   * built binding is ever null.
   */
  private ItemProjectLampsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDot,
      @NonNull ImageView ivEditName, @NonNull ImageView ivLampIcon,
      @NonNull ImageView ivLampOffline, @NonNull ImageView ivLampState,
      @NonNull ImageView ivLightSwitch, @NonNull LinearLayout llArrow,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRight,
      @NonNull RelativeLayout llRoot, @NonNull RelativeLayout rlEdit,
      @NonNull RelativeLayout rlRight, @NonNull EasySwipeMenuLayout swipeMenu,
      @NonNull TextView tvLampName, @NonNull TextView tvSurplus) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivEditName = ivEditName;
    this.ivLampIcon = ivLampIcon;
    this.ivLampOffline = ivLampOffline;
    this.ivLampState = ivLampState;
    this.ivLightSwitch = ivLightSwitch;
    this.llArrow = llArrow;
    this.llContent = llContent;
    this.llRight = llRight;
    this.llRoot = llRoot;
    this.rlEdit = rlEdit;
    this.rlRight = rlRight;
    this.swipeMenu = swipeMenu;
    this.tvLampName = tvLampName;
    this.tvSurplus = tvSurplus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectLampsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectLampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, while parent still supplies the root's layout params.
    // The method then attaches by hand, so bind receives the layout root; inflating with attach
    // true would have returned the parent instead.
    View root = inflater.inflate(R.layout.item_project_lamps, parent, false);
    // If attachToParent is true while parent is null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectLampsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so the exception after this block can name the view that broke
    // the chain. For example, if iv_light_switch is missing, the five earlier lookups succeed, and
    // the lookup of iv_light_switch returns null and breaks out. The checks from ll_arrow onward
    // never run.
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = ViewBindings.findChildViewById(rootView, id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_lamp_icon;
      ImageView ivLampIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLampIcon == null) {
        break missingId;
      }

      id = R.id.iv_lamp_offline;
      ImageView ivLampOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivLampOffline == null) {
        break missingId;
      }

      id = R.id.iv_lamp_state;
      ImageView ivLampState = ViewBindings.findChildViewById(rootView, id);
      if (ivLampState == null) {
        break missingId;
      }

      id = R.id.iv_light_switch;
      ImageView ivLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivLightSwitch == null) {
        break missingId;
      }

      id = R.id.ll_arrow;
      LinearLayout llArrow = ViewBindings.findChildViewById(rootView, id);
      if (llArrow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks among the root's children. A
      // root that is not a RelativeLayout fails here with ClassCastException, before the remaining
      // lookups run.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.swipe_menu;
      EasySwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.tv_lamp_name;
      TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
      if (tvLampName == null) {
        break missingId;
      }

      id = R.id.tv_surplus;
      TextView tvSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplus == null) {
        break missingId;
      }

      return new ItemProjectLampsBinding((RelativeLayout) rootView, ivDot, ivEditName, ivLampIcon,
          ivLampOffline, ivLampState, ivLightSwitch, llArrow, llContent, llRight, llRoot, rlEdit,
          rlRight, swipeMenu, tvLampName, tvSurplus);
    }
    // This line is reached only through a break. getResourceName turns the stored id into a name
    // in package:type/entry form, such as one ending in id/iv_light_switch, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
