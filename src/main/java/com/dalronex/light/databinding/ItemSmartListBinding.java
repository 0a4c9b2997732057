/*
 * Binds the eleven public views of the item_smart_list layout under a LinearLayout root, including
 * a CircleView for progress. Either inflate overload builds the tree and passes it to bind. bind
 * looks up ten views by ID in a fixed order and fills rlSceneBg from the root itself. An instance
 * exists only when every lookup succeeded; otherwise bind throws naming the first missing view.
 * rlSceneBg and the private rootView are one object.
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

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public final class ItemSmartListBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind also assigns it to rlSceneBg.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivPause;

  /**
   * Typed as CircleView, so the view with ID iv_progress must be that class, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleView ivProgress;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llSceneState;

  @NonNull
  public final RelativeLayout rlPlay;

  /**
   * Not found by ID: holds the root view that was passed to bind.
   */
  @NonNull
  public final LinearLayout rlSceneBg;

  @NonNull
  public final RelativeLayout rlTempState;

  @NonNull
  public final TextView tvSceneCount;

  @NonNull
  public final TextView tvSceneName;

  private ItemSmartListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivLight, @NonNull ImageView ivPause, @NonNull CircleView ivProgress,
      @NonNull ImageView ivSwitch, @NonNull LinearLayout llSceneState,
      @NonNull RelativeLayout rlPlay, @NonNull LinearLayout rlSceneBg,
      @NonNull RelativeLayout rlTempState, @NonNull TextView tvSceneCount,
      @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivLight = ivLight;
    this.ivPause = ivPause;
    this.ivProgress = ivProgress;
    this.ivSwitch = ivSwitch;
    this.llSceneState = llSceneState;
    this.rlPlay = rlPlay;
    this.rlSceneBg = rlSceneBg;
    this.rlTempState = rlTempState;
    this.tvSceneCount = tvSceneCount;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so it happens only on request; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_smart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartListBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so the first absent view ends the block with its
    // ID still held. If iv_light is missing, for example, the error names iv_light, and the
    // remaining nine lookups and the root cast never run.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      // A view with ID iv_progress of a class other than CircleView throws ClassCastException at
      // this assignment.
      CircleView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_scene_state;
      LinearLayout llSceneState = ViewBindings.findChildViewById(rootView, id);
      if (llSceneState == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      // Reached only after the seven lookups above succeed. The root stands in for rlSceneBg, and
      // a root that is not a LinearLayout throws ClassCastException here instead of the missing-ID
      // error.
      LinearLayout rlSceneBg = (LinearLayout) rootView;

      id = R.id.rl_temp_state;
      RelativeLayout rlTempState = ViewBindings.findChildViewById(rootView, id);
      if (rlTempState == null) {
        break missingId;
      }

      id = R.id.tv_scene_count;
      TextView tvSceneCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneCount == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as rlSceneBg, so both fields
      // hold the same LinearLayout.
      return new ItemSmartListBinding((LinearLayout) rootView, ivIcon, ivLight, ivPause, ivProgress,
          ivSwitch, llSceneState, rlPlay, rlSceneBg, rlTempState, tvSceneCount, tvSceneName);
    }
    // Resolves the failing ID to its resource name and throws, so a layout lacking any of the ten
    // looked-up views cannot be bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
