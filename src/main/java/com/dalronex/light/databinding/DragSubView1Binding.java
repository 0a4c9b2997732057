/*
 * Gives typed, null-checked access to the drag_sub_view1 layout: two images and two text views
 * under a RelativeLayout root. Both inflate overloads produce the tree and delegate to bind. bind
 * resolves ids in the order iv_adjust, iv_adjust_down, tv_bg1, tv_brightness and returns a binding
 * only when all four exist. The fields are final and set once in the private constructor, so a
 * binding keeps pointing at the views it was built from.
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

public final class DragSubView1Binding implements ViewBinding {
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

  private DragSubView1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdjust,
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
  public static DragSubView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSubView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drag_sub_view1, parent, false);
    // root is added to parent only after being inflated unattached; a true flag therefore requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSubView1Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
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

      return new DragSubView1Binding((RelativeLayout) rootView, ivAdjust, ivAdjustDown, tvBg1,
          tvBrightness);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
