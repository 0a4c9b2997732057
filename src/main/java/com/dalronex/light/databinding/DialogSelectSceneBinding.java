/*
 * Binds the dialog_select_scene layout, a LinearLayout root with a back ImageView, the rv_scenes
 * list, and the tv_complete, tv_empty and tv_mode_title text views. inflate builds the tree and
 * calls bind, which resolves the five ids in order and hands the results to the private
 * constructor, which only stores them. Any absent id ends construction with an exception naming
 * it, so a binding never has null fields.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

public final class DialogSelectSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvScenes;

  /**
   * Typed as a plain TextView, so any TextView subclass with this id passes the lookup.
   */
  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvModeTitle;

  private DialogSelectSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvScenes, @NonNull TextView tvComplete, @NonNull TextView tvEmpty,
      @NonNull TextView tvModeTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvScenes = rvScenes;
    this.tvComplete = tvComplete;
    this.tvEmpty = tvEmpty;
    this.tvModeTitle = tvModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_scene, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is added after inflation,
      // so bind still gets the layout's root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSceneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_scenes;
      RecyclerView rvScenes = rootView.findViewById(id);
      if (rvScenes == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_mode_title;
      TextView tvModeTitle = rootView.findViewById(id);
      if (tvModeTitle == null) {
        break missingId;
      }

      // Only reached with all five views found. The root is cast last, so a root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new DialogSelectSceneBinding((LinearLayout) rootView, ivBack, rvScenes, tvComplete,
          tvEmpty, tvModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
