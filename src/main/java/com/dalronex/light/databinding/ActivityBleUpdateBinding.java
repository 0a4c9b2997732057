/*
 * Binds the BLE update layout, a ConstraintLayout root with a CircleView and four TextViews, to
 * final fields. The inflate overloads build the view tree and pass it to bind. bind resolves the
 * five ids in order and throws a NullPointerException naming the first one missing, so a returned
 * binding has every field set.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public final class ActivityBleUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id pb_update must be a CircleView, or assigning the generic lookup result in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleView pbUpdate;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView tvBleVersion;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvUpdateState;

  private ActivityBleUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull CircleView pbUpdate,
      @NonNull TextView progress, @NonNull TextView tvBleVersion, @NonNull TextView tvDownload,
      @NonNull TextView tvUpdateState) {
    this.rootView = rootView;
    this.pbUpdate = pbUpdate;
    this.progress = progress;
    this.tvBleVersion = tvBleVersion;
    this.tvDownload = tvDownload;
    this.tvUpdateState = tvUpdateState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view; parent only shapes the layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_ble_update, parent, false);
    // A true flag with a null parent is not allowed, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // For example, if pb_update and progress resolve but tv_ble_version does not, id stays
    // R.id.tv_ble_version and tv_download and tv_update_state are never looked up.
    missingId: {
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

      id = R.id.tv_ble_version;
      TextView tvBleVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvBleVersion == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_update_state;
      TextView tvUpdateState = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateState == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws a ClassCastException otherwise.
      return new ActivityBleUpdateBinding((ConstraintLayout) rootView, pbUpdate, progress,
          tvBleVersion, tvDownload, tvUpdateState);
    }
    // Reached only through a break, so id is the missing view's id, which is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
