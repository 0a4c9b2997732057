/*
 * Wraps a layout whose root is itself a RecyclerView, so binding needs no id lookups: bind casts
 * the root and stores it twice, as the private root and as rvScene.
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

public final class ItemQuickSceneRootBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvScene;

  private ItemQuickSceneRootBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvScene) {
    this.rootView = rootView;
    this.rvScene = rvScene;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickSceneRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickSceneRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quick_scene_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickSceneRootBinding bind(@NonNull View rootView) {
    // With no child views to look up, this null check and the cast below are bind's only failure
    // points; a null root fails here with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView; rvScene and getRoot
    // return the same object.
    RecyclerView rvScene = (RecyclerView) rootView;

    return new ItemQuickSceneRootBinding((RecyclerView) rootView, rvScene);
  }
}
