/*
 * Binds the drag_sub_view layout to four typed fields, two ImageViews and two TextViews, behind a
 * RelativeLayout root. Callers start with an inflate overload or, if they already have a tree,
 * call bind directly; both paths end in bind. bind walks the ids in a fixed order and constructs
 * the binding only after every lookup succeeds. A failed lookup throws a NullPointerException
 * naming the missing id instead of returning a partial binding.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DragSubViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdjust;

  @NonNull
  public final ImageView ivAdjustDown;

  @NonNull
  public final TextView tvBg1;

  @NonNull
  public final TextView tvBrightness;

  private DragSubViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdjust,
      @NonNull ImageView ivAdjustDown, @NonNull TextView tvBg1, @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.ivAdjust = ivAdjust;
    this.ivAdjustDown = ivAdjustDown;
    this.tvBg1 = tvBg1;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragSubViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is what bind must
    // receive; true would return parent instead.
    View root = inflater.inflate(R.layout.drag_sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSubViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The labeled block gives every failed lookup one exit: each break skips the constructor and
    // lands on the error path with id still set to the child that was not found.
    missingId: {
      id = R.id.iv_adjust;
      ImageView ivAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjust == null) {
        break missingId;
      }

      id = R.id.iv_adjust_down;
      ImageView ivAdjustDown = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustDown == null) {
        break missingId;
      }

      id = R.id.tv_bg1;
      TextView tvBg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBg1 == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      return new DragSubViewBinding((RelativeLayout) rootView, ivAdjust, ivAdjustDown, tvBg1,
          tvBrightness);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
