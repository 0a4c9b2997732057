/*
 * Binds the item_share_role layout, a LinearLayout root with a check box, a nested container and
 * two text views. inflate builds the tree and defers to bind, which performs the ID lookups. bind
 * returns an instance only when every required view exists. llRoot is filled from the root itself
 * rather than by a lookup, so it and getRoot return the same object.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemShareRoleBinding implements ViewBinding {
  /**
   * The same LinearLayout that llRoot refers to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkShare;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSet;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvTip;

  private ItemShareRoleBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkShare,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llSet, @NonNull TextView tvAreaName,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.checkShare = checkShare;
    this.llRoot = llRoot;
    this.llSet = llSet;
    this.tvAreaName = tvAreaName;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params from a parent apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. addView then attaches only if asked, and parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.item_share_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareRoleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so the error below always names the view that broke out of this
    // block. For example, a missing tv_area_name stops the search before tv_tip is tried.
    missingId: {
      id = R.id.check_share;
      CheckBox checkShare = ViewBindings.findChildViewById(rootView, id);
      if (checkShare == null) {
        break missingId;
      }

      // The root takes the place of ll_root. This cast runs after check_share was found and throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_set;
      LinearLayout llSet = ViewBindings.findChildViewById(rootView, id);
      if (llSet == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemShareRoleBinding((LinearLayout) rootView, checkShare, llRoot, llSet,
          tvAreaName, tvTip);
    }
    // The ID is converted to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
