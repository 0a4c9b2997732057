/*
 * Wraps the item_share_root layout, a LinearLayout root holding a RecyclerView and a header text
 * view. Inflation flows through the three-argument inflate into bind. bind finds both children by
 * ID and throws before construction if either is missing.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemShareRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRoot;

  @NonNull
  public final TextView tvHeaderShare;

  private ItemShareRootBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRoot,
      @NonNull TextView tvHeaderShare) {
    this.rootView = rootView;
    this.rvRoot = rvRoot;
    this.tvHeaderShare = tvHeaderShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is done by addView below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareRootBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found. If
    // rv_root is missing, tv_header_share is never searched.
    missingId: {
      id = R.id.rv_root;
      RecyclerView rvRoot = ViewBindings.findChildViewById(rootView, id);
      if (rvRoot == null) {
        break missingId;
      }

      id = R.id.tv_header_share;
      TextView tvHeaderShare = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderShare == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups succeeded. A non-LinearLayout root throws
      // ClassCastException here.
      return new ItemShareRootBinding((LinearLayout) rootView, rvRoot, tvHeaderShare);
    }
    // Names the missing view in the thrown exception by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
