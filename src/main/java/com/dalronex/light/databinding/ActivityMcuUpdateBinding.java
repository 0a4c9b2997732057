/*
 * Binds the activity_mcu_update layout, rooted in a ConstraintLayout, to five required children: a
 * CircleView and four TextViews. inflate creates the tree and passes it to bind. bind resolves the
 * ids in order and either returns a fully populated binding or throws, naming the first id it
 * could not find.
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

public final class ActivityMcuUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleView pbUpdate;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvMcuVersion;

  @NonNull
  public final TextView tvUpdateState;

  /**
   * Private, so the only way to build an instance is through bind, which passes in only non-null
   * views.
   */
  private ActivityMcuUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull CircleView pbUpdate,
      @NonNull TextView progress, @NonNull TextView tvDownload, @NonNull TextView tvMcuVersion,
      @NonNull TextView tvUpdateState) {
    this.rootView = rootView;
    this.pbUpdate = pbUpdate;
    this.progress = progress;
    this.tvDownload = tvDownload;
    this.tvMcuVersion = tvMcuVersion;
    this.tvUpdateState = tvUpdateState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMcuUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMcuUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the ConstraintLayout root for bind. addView then attaches
    // it only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_mcu_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMcuUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view that was just found
    // absent.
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

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_mcu_version;
      TextView tvMcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMcuVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_state;
      TextView tvUpdateState = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateState == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMcuUpdateBinding((ConstraintLayout) rootView, pbUpdate, progress,
          tvDownload, tvMcuVersion, tvUpdateState);
    }
    // Example: if pb_update is absent, the first lookup breaks out at once, id is R.id.pb_update,
    // and no other id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
