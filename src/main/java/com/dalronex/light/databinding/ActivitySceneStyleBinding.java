/*
 * Binds the eight views of the activity_scene_style layout, including a Banner and two
 * SuperEditText widgets, to typed final fields. inflate creates the layout without attaching it,
 * adds it to the parent when asked, and passes its root to bind. bind looks up each view by id in
 * a fixed order. It either builds the binding through the private constructor or throws a
 * NullPointerException that names the first view it could not find.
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

import com.lib.banner.Banner;
import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperEditText;

/**
 * Instances come only from bind, so every public field is non-null in any binding a caller holds.
 * The root is a LinearLayout, returned by getRoot.
 */
public final class ActivitySceneStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final RelativeLayout rlAuto;

  @NonNull
  public final RelativeLayout rlTemp;

  @NonNull
  public final TextView tvNext;

  /**
   * Both scene-name fields are typed as SuperEditText. The views with these ids must be that class
   * or a subclass, otherwise the generic findViewById assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SuperEditText tvSceneName;

  @NonNull
  public final SuperEditText tvSceneName2;

  /**
   * The arguments must arrive in the same order as the call in bind. The two ImageViews, two
   * RelativeLayouts and two SuperEditTexts would each still compile if swapped, but would bind the
   * wrong views.
   */
  private ActivitySceneStyleBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIcon2, @NonNull RelativeLayout rlAuto,
      @NonNull RelativeLayout rlTemp, @NonNull TextView tvNext,
      @NonNull SuperEditText tvSceneName, @NonNull SuperEditText tvSceneName2) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivIcon = ivIcon;
    this.ivIcon2 = ivIcon2;
    this.rlAuto = rlAuto;
    this.rlTemp = rlTemp;
    this.tvNext = tvNext;
    this.tvSceneName = tvSceneName;
    this.tvSceneName2 = tvSceneName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflater returns the new root rather than the parent, while the
    // parent still supplies layout params. When attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_scene_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and goes to the failure code, with id naming the
    // first lookup that came back null.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.rl_auto;
      RelativeLayout rlAuto = rootView.findViewById(id);
      if (rlAuto == null) {
        break missingId;
      }

      id = R.id.rl_temp;
      RelativeLayout rlTemp = rootView.findViewById(id);
      if (rlTemp == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      SuperEditText tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_name2;
      SuperEditText tvSceneName2 = rootView.findViewById(id);
      if (tvSceneName2 == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySceneStyleBinding((LinearLayout) rootView, banner, ivIcon, ivIcon2, rlAuto,
          rlTemp, tvNext, tvSceneName, tvSceneName2);
    }
    // Resolved only on failure, giving a readable name such as "com.dalronex.light:id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
