/*
 * Wraps the drag_sub_view_odm layout and gives typed access to its RelativeLayout root, one
 * ImageView and one TextView. inflate produces the tree and delegates to bind. bind looks up
 * iv_adjust and then tv_brightness and builds the binding only if both are present.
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

public final class DragSubViewOdmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdjust;

  @NonNull
  public final TextView tvBrightness;

  private DragSubViewOdmBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdjust,
      @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.ivAdjust = ivAdjust;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragSubViewOdmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSubViewOdmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drag_sub_view_odm, parent, false);
    // parent may be null only when attachToParent is false, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSubViewOdmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // iv_adjust is checked first, so if both ids are missing the exception names iv_adjust.
      id = R.id.iv_adjust;
      ImageView ivAdjust = ViewBindings.findChildViewById(rootView, id);
      if (ivAdjust == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      return new DragSubViewOdmBinding((RelativeLayout) rootView, ivAdjust, tvBrightness);
    }
    // Reached only through a break, never after the return above; getResourceName throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
