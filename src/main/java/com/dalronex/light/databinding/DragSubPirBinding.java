/*
 * Builds typed access to the drag_sub_pir layout: its root, an arrow image and a switch. inflate
 * creates the tree and passes it to bind. bind must find both children before the private
 * constructor runs; otherwise it throws a NullPointerException carrying the resource name of the
 * first child it could not find.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DragSubPirBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SwitchCompat vSwitch1;

  private DragSubPirBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull SwitchCompat vSwitch1) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.vSwitch1 = vSwitch1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragSubPirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSubPirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new layout root rather than parent;
    // here parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.drag_sub_pir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSubPirBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.v_switch1;
      SwitchCompat vSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (vSwitch1 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DragSubPirBinding((RelativeLayout) rootView, ivArrow, vSwitch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
