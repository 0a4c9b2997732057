/*
 * Holds typed references to the views of the item_project_identify layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id and hands them all to the private constructor, and it
 * can also wrap a view inflated elsewhere. Once built, the binding does not change, and a missing
 * child stops construction with an exception that names that child's id.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;

public final class ItemProjectIdentifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivLampIcon;

  @NonNull
  public final ImageView ivLampOffline;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRight;

  /**
   * This is the same object as the private rootView, because bind takes it from the root cast and
   * not from a child lookup, so callers reach the root here typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlBind;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlRight;

  /**
   * This is typed as the EasySwipeMenuLayout class from the imported com.lib.swipemenu package, so
   * a layout whose swipe_menu element is any other class fails at assignment in bind.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvLampName;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null. It only stores the references.
   */
  private ItemProjectIdentifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDot,
      @NonNull ImageView ivLampIcon, @NonNull ImageView ivLampOffline,
      @NonNull LinearLayout llArrow, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llRight, @NonNull RelativeLayout llRoot,
      @NonNull ProgressBar progressBar1, @NonNull RelativeLayout rlBind,
      @NonNull RelativeLayout rlEdit, @NonNull RelativeLayout rlRight,
      @NonNull EasySwipeMenuLayout swipeMenu, @NonNull TextView tvBind,
      @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivLampIcon = ivLampIcon;
    this.ivLampOffline = ivLampOffline;
    this.llArrow = llArrow;
    this.llContent = llContent;
    this.llRight = llRight;
    this.llRoot = llRoot;
    this.progressBar1 = progressBar1;
    this.rlBind = rlBind;
    this.rlEdit = rlEdit;
    this.rlRight = rlRight;
    this.swipeMenu = swipeMenu;
    this.tvBind = tvBind;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always attachToParent false lets the inflater build the root's layout
    // params from parent without attaching. The inflater then returns the layout root and not the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_project_identify, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectIdentifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before it searches. If a lookup returns null and breaks out of this
    // block, id still names the view that was missing. The first missing view ends the search, so
    // later ones are never checked.
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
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

      // The root is taken directly instead of looked up, because findChildViewById searches among
      // the root's children. The cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rl_bind;
      RelativeLayout rlBind = ViewBindings.findChildViewById(rootView, id);
      if (rlBind == null) {
        break missingId;
      }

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

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_lamp_name;
      TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
      if (tvLampName == null) {
        break missingId;
      }

      return new ItemProjectIdentifyBinding((RelativeLayout) rootView, ivDot, ivLampIcon,
          ivLampOffline, llArrow, llContent, llRight, llRoot, progressBar1, rlBind, rlEdit, rlRight,
          swipeMenu, tvBind, tvLampName);
    }
    // Example: if iv_lamp_offline is absent, id holds R.id.iv_lamp_offline. getResourceName
    // returns its full name in package:type/entry form, ending in id/iv_lamp_offline, and that
    // name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
