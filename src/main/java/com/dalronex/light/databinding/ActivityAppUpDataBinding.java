/*
 * Binds the activity_app_up_data layout: a LinearLayout root holding four TextViews and a
 * CircleView, each found by ID. inflate builds the tree and hands its root to bind. bind finds
 * network_speed, pb_update, progress, text and tv_total in that order and returns a binding with
 * all five, or throws NullPointerException naming the first one missing.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public final class ActivityAppUpDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView networkSpeed;

  /**
   * Typed as the app's own CircleView, so the pb_update view in the layout must be of that class
   * or a subclass, or the cast at its lookup throws ClassCastException.
   */
  @NonNull
  public final CircleView pbUpdate;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvTotal;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private ActivityAppUpDataBinding(@NonNull LinearLayout rootView, @NonNull TextView networkSpeed,
      @NonNull CircleView pbUpdate, @NonNull TextView progress, @NonNull TextView text,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.networkSpeed = networkSpeed;
    this.pbUpdate = pbUpdate;
    this.progress = progress;
    this.text = text;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUpDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added explicitly, so both inflate forms return a
    // binding whose root is the inflated view, never the parent.
    View root = inflater.inflate(R.layout.activity_app_up_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpDataBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the error.
    int id;
    // With five lookups, a missing text view leaves id holding R.id.text when the block breaks,
    // and tv_total is never searched.
    missingId: {
      id = R.id.network_speed;
      TextView networkSpeed = ViewBindings.findChildViewById(rootView, id);
      if (networkSpeed == null) {
        break missingId;
      }

      id = R.id.pb_update;
      CircleView pbUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdate == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ActivityAppUpDataBinding((LinearLayout) rootView, networkSpeed, pbUpdate, progress,
          text, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
