/*
 * Binds the item_quick_auto layout's views into final fields in one pass. inflate builds the
 * layout and forwards its root to bind. bind finds six children by id in a fixed order, throws
 * naming the first one that is missing, and otherwise calls the private constructor. rlSceneBg is
 * not looked up: it is the root itself, so it, rootView and getRoot() all give the same
 * RelativeLayout.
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

public final class ItemQuickAutoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llAuto;

  /**
   * Same object as rootView, set by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlSceneBg;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSceneTip;

  private ItemQuickAutoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llAdd, @NonNull LinearLayout llAuto,
      @NonNull RelativeLayout rlSceneBg, @NonNull TextView tvSceneName,
      @NonNull TextView tvSceneTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.llAdd = llAdd;
    this.llAuto = llAuto;
    this.rlSceneBg = rlSceneBg;
    this.tvSceneName = tvSceneName;
    this.tvSceneTip = tvSceneTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching stays false so that inflate returns the
    // layout root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.item_quick_auto, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickAutoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout llAuto = rootView.findViewById(id);
      if (llAuto == null) {
        break missingId;
      }

      // Runs only after the first four lookups pass; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rlSceneBg = (RelativeLayout) rootView;

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_tip;
      TextView tvSceneTip = rootView.findViewById(id);
      if (tvSceneTip == null) {
        break missingId;
      }

      // The root is cast again for rootView; both casts give the same object that rlSceneBg holds.
      return new ItemQuickAutoBinding((RelativeLayout) rootView, ivClose, ivIcon, llAdd, llAuto,
          rlSceneBg, tvSceneName, tvSceneTip);
    }
    // Example: if ll_add is missing, id equals R.id.ll_add when the break happens, so the message
    // names ll_add and ll_auto onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
