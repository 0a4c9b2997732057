/*
 * Inflates or wraps the activity_share_add layout and binds three descendant views (a
 * SuperDialogEditText, a RecyclerView and a TextView) under a ConstraintLayout root. Both inflate
 * overloads route through bind. bind checks the ids in alphabetical order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * All fields are final and set once by the private constructor, so the binding always points at
 * the tree it was created from.
 */
public final class ActivityShareAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperDialogEditText etShare;

  @NonNull
  public final RecyclerView rvArea;

  @NonNull
  public final TextView tvComplete;

  /**
   * Reached only from bind, after all three lookups have returned non-null views.
   */
  private ActivityShareAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperDialogEditText etShare, @NonNull RecyclerView rvArea,
      @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.etShare = etShare;
    this.rvArea = rvArea;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself, which bind needs, while a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_share_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareAddBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // A missing et_share stops binding immediately, so rv_area and tv_complete are not looked up
      // and are not reported.
      id = R.id.et_share;
      SuperDialogEditText etShare = ViewBindings.findChildViewById(rootView, id);
      if (etShare == null) {
        break missingId;
      }

      id = R.id.rv_area;
      RecyclerView rvArea = ViewBindings.findChildViewById(rootView, id);
      if (rvArea == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ActivityShareAddBinding((ConstraintLayout) rootView, etShare, rvArea, tvComplete);
    }
    // id still holds the id that failed, and getResourceName renders it in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
