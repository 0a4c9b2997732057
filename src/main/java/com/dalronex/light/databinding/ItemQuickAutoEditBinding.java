/*
 * Keeps final references to the views of the item_quick_auto_edit layout. inflate creates the
 * layout and passes its root to bind. bind finds seven children by id in a fixed order, throws
 * naming the first one that is missing, and otherwise builds the binding through the private
 * constructor. Here rlSceneBg is looked up by id like the other children, while the root is only
 * cast and never looked up.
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

import com.dalronex.light.R;

public final class ItemQuickAutoEditBinding implements ViewBinding {
  /**
   * bind never looks this view up: it casts the passed view, so only the type is checked, and only
   * after all seven lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final RelativeLayout rlDelete;

  /**
   * Found by id, so some view in the root's subtree must carry the id rl_scene_bg or bind throws.
   */
  @NonNull
  public final RelativeLayout rlSceneBg;

  @NonNull
  public final TextView tvSceneName;

  private ItemQuickAutoEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivIcon, @NonNull ImageView ivLight, @NonNull ImageView ivSet,
      @NonNull RelativeLayout rlDelete, @NonNull RelativeLayout rlSceneBg,
      @NonNull TextView tvSceneName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.ivLight = ivLight;
    this.ivSet = ivSet;
    this.rlDelete = rlDelete;
    this.rlSceneBg = rlSceneBg;
    this.tvSceneName = tvSceneName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickAutoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickAutoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching stays false so the inflated root,
    // not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.item_quick_auto_edit, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickAutoEditBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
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

      id = R.id.rl_delete;
      RelativeLayout rlDelete = rootView.findViewById(id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rl_scene_bg;
      RelativeLayout rlSceneBg = rootView.findViewById(id);
      if (rlSceneBg == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even though every
      // child was found.
      return new ItemQuickAutoEditBinding((RelativeLayout) rootView, ivDelete, ivIcon, ivLight,
          ivSet, rlDelete, rlSceneBg, tvSceneName);
    }
    // Example: if iv_set is missing, the first three lookups pass and id holds R.id.iv_set, so the
    // message names iv_set and the remaining views are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
