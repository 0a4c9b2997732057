/*
 * Binds the bubble_project layout, exposing two RecyclerViews and a text view inside a
 * BubbleLayout root. The inflate overloads build the tree and call bind, which finds
 * rv_group_list, rv_project_list and tv_project_manager in that order and builds the binding only
 * if all three exist.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;
import com.dalronex.light.R;

public final class BubbleProjectBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final RecyclerView rvGroupList;

  @NonNull
  public final RecyclerView rvProjectList;

  @NonNull
  public final TextView tvProjectManager;

  /**
   * The two lists share a type, so bind must pass rvGroupList before rvProjectList or the fields
   * would swap without a compile error.
   */
  private BubbleProjectBinding(@NonNull BubbleLayout rootView, @NonNull RecyclerView rvGroupList,
      @NonNull RecyclerView rvProjectList, @NonNull TextView tvProjectManager) {
    this.rootView = rootView;
    this.rvGroupList = rvGroupList;
    this.rvProjectList = rvProjectList;
    this.tvProjectManager = tvProjectManager;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so its return value is the BubbleLayout root that bind
    // expects; a parent still sets its layout parameters.
    View root = inflater.inflate(R.layout.bubble_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleProjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The first null lookup ends this block and reaches the throw; later ids are not tried.
    missingId: {
      id = R.id.rv_group_list;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.rv_project_list;
      RecyclerView rvProjectList = ViewBindings.findChildViewById(rootView, id);
      if (rvProjectList == null) {
        break missingId;
      }

      id = R.id.tv_project_manager;
      TextView tvProjectManager = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectManager == null) {
        break missingId;
      }

      return new BubbleProjectBinding((BubbleLayout) rootView, rvGroupList, rvProjectList,
          tvProjectManager);
    }
    // If rv_project_list were missing, the message would end in package:id/rv_project_list, even
    // if tv_project_manager were also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
