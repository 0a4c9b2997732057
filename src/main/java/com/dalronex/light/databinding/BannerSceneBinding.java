/*
 * Binds the banner_scene layout, whose root is itself a RecyclerView, so no child lookup is
 * needed. bind checks for null and casts the root, and the same object fills both getRoot and
 * rvData.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

public final class BannerSceneBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvData;

  private BannerSceneBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerSceneBinding bind(@NonNull View rootView) {
    // Rejects a null view explicitly, with the message rootView, because the cast below would let
    // a null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root view; the cast throws ClassCastException if the view passed in is not a
    // RecyclerView.
    RecyclerView rvData = (RecyclerView) rootView;

    return new BannerSceneBinding((RecyclerView) rootView, rvData);
  }
}
