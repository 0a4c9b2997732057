/*
 * Binds the item_quick_scene layout to typed fields along the same path as the device item
 * binding: inflate builds the view tree and hands it to bind, and bind looks up each required view
 * by id under the root before calling the private constructor. A missing id stops binding with a
 * NullPointerException naming the resource, and the root must be a RelativeLayout, which also
 * serves as rlSceneBg.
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

import com.dalronex.light.R;

public final class ItemQuickSceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final LinearLayout llAdd;

  /**
   * Despite the ll prefix, this field and its lookup are typed RelativeLayout, so the view with id
   * ll_auto must be a RelativeLayout or bind throws ClassCastException. Changing that element's
   * type means changing both this field and the local in bind.
   */
  @NonNull
  public final RelativeLayout llAuto;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlSceneBg;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSceneTiming;

  @NonNull
  public final TextView tvSceneTip;

  private ItemQuickSceneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDelete, @NonNull ImageView ivIcon, @NonNull ImageView ivLight,
      @NonNull ImageView ivSet, @NonNull LinearLayout llAdd, @NonNull RelativeLayout llAuto,
      @NonNull RelativeLayout rlDelete, @NonNull RelativeLayout rlSceneBg,
      @NonNull TextView tvSceneName, @NonNull TextView tvSceneTiming, @NonNull TextView tvSceneTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.ivLight = ivLight;
    this.ivSet = ivSet;
    this.llAdd = llAdd;
    this.llAuto = llAuto;
    this.rlDelete = rlDelete;
    this.rlSceneBg = rlSceneBg;
    this.tvSceneName = tvSceneName;
    this.tvSceneTiming = tvSceneTiming;
    this.tvSceneTip = tvSceneTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root to parent by hand when asked, so the binding
    // wraps the item root rather than the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_quick_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = rootView.findViewById(id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      RelativeLayout llAuto = rootView.findViewById(id);
      if (llAuto == null) {
        break missingId;
      }

      id = R.id.rl_delete;
      RelativeLayout rlDelete = rootView.findViewById(id);
      if (rlDelete == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so rlSceneBg is the same object as getRoot.
      // A root that is not a RelativeLayout fails here with ClassCastException, after the first
      // eight lookups have passed.
      RelativeLayout rlSceneBg = (RelativeLayout) rootView;

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_timing;
      TextView tvSceneTiming = rootView.findViewById(id);
      if (tvSceneTiming == null) {
        break missingId;
      }

      id = R.id.tv_scene_tip;
      TextView tvSceneTip = rootView.findViewById(id);
      if (tvSceneTip == null) {
        break missingId;
      }

      return new ItemQuickSceneBinding((RelativeLayout) rootView, ivClose, ivDelete, ivIcon,
          ivLight, ivSet, llAdd, llAuto, rlDelete, rlSceneBg, tvSceneName, tvSceneTiming,
          tvSceneTip);
    }
    // id holds the last id assigned before the break, which is the one not found; for example, if
    // iv_set is missing, the message names id/iv_set and the lookups from ll_add onward are never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
