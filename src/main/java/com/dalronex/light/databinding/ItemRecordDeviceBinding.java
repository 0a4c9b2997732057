/*
 * Wraps an inflated item_record_device layout, whose root is a RelativeLayout, and exposes six of
 * its child views as public final fields. The inflate overloads create the view tree and pass the
 * root to bind. bind searches for each child by id, and the first one missing ends binding with a
 * NullPointerException that names its id. When all six are found, the private constructor stores
 * them together with the root.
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

public final class ItemRecordDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLampIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvLampName;

  @NonNull
  public final TextView tvLampReset;

  /**
   * The constructor is private so that instances come only from bind, where every argument has
   * been checked for null.
   */
  private ItemRecordDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLampIcon,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlRight,
      @NonNull EasySwipeMenuLayout swipeMenu, @NonNull TextView tvLampName,
      @NonNull TextView tvLampReset) {
    this.rootView = rootView;
    this.ivLampIcon = ivLampIcon;
    this.llContent = llContent;
    this.rlRight = rlRight;
    this.swipeMenu = swipeMenu;
    this.tvLampName = tvLampName;
    this.tvLampReset = tvLampReset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the layout root for bind, while parent,
    // if given, still sets the root's layout params.
    View root = inflater.inflate(R.layout.item_record_device, parent, false);
    // Attaching needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Unlike the layouts that alias their root, all six views are found by searching the root's
    // children. id is set before each search so that a break leaves it naming the missing view.
    // For example, if tv_lamp_reset is the only absent view, the first five lookups succeed and
    // the exception names tv_lamp_reset.
    missingId: {
      id = R.id.iv_lamp_icon;
      ImageView ivLampIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLampIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.tv_lamp_reset;
      TextView tvLampReset = ViewBindings.findChildViewById(rootView, id);
      if (tvLampReset == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // every child was found.
      return new ItemRecordDeviceBinding((RelativeLayout) rootView, ivLampIcon, llContent, rlRight,
          swipeMenu, tvLampName, tvLampReset);
    }
    // getResourceName expands the numeric id into its package:type/entry name, which is joined to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
