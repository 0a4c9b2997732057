/*
 * Binds the drag_sub_view_temp layout with five typed children: four TextViews and a LinearLayout
 * under a RelativeLayout root. Calls go from either inflate overload into bind, and only bind
 * constructs the binding. It first resolves iv_line, ll_tip, tv_bg1, tv_brightness and
 * tv_brightness2, in that order. The first lookup that returns null stops the walk and the
 * exception reports that id, so later ids are not checked.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DragSubViewTempBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the view with id iv_line in the layout must be a TextView, or bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final TextView ivLine;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvBg1;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvBrightness2;

  private DragSubViewTempBinding(@NonNull RelativeLayout rootView, @NonNull TextView ivLine,
      @NonNull LinearLayout llTip, @NonNull TextView tvBg1, @NonNull TextView tvBrightness,
      @NonNull TextView tvBrightness2) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.llTip = llTip;
    this.tvBg1 = tvBg1;
    this.tvBrightness = tvBrightness;
    this.tvBrightness2 = tvBrightness2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragSubViewTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSubViewTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself and still applies parent's layout
    // parameters when parent is non-null.
    View root = inflater.inflate(R.layout.drag_sub_view_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSubViewTempBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.iv_line;
      TextView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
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

      id = R.id.tv_brightness2;
      TextView tvBrightness2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness2 == null) {
        break missingId;
      }

      // The cast means bind accepts only a tree whose root is a RelativeLayout; getRoot later
      // returns this same object.
      return new DragSubViewTempBinding((RelativeLayout) rootView, ivLine, llTip, tvBg1,
          tvBrightness, tvBrightness2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
