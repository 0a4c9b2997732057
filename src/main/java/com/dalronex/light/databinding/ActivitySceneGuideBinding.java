/*
 * Inflates or adopts the scene guide layout and resolves five views by id into final public
 * fields: an edit text, a RecyclerView and three TextViews. Both inflate overloads finish in bind.
 * bind either builds an instance holding every view or throws a NullPointerException naming the
 * first id it could not find. The root is cast to ConstraintLayout, and getRoot hands it back as
 * the content view.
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

public final class ActivitySceneGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSmartConfirm;

  private ActivitySceneGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperDialogEditText editTv, @NonNull RecyclerView rvData,
      @NonNull TextView tvConfirm, @NonNull TextView tvSelect, @NonNull TextView tvSmartConfirm) {
    this.rootView = rootView;
    this.editTv = editTv;
    this.rvData = rvData;
    this.tvConfirm = tvConfirm;
    this.tvSelect = tvSelect;
    this.tvSmartConfirm = tvSmartConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated for the root, so its layout_* attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the layout root; attaching, when asked, happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_scene_guide, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are tried in this order and each found view is kept in a local until all five succeed.
      id = R.id.edit_tv;
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_smart_confirm;
      TextView tvSmartConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartConfirm == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivitySceneGuideBinding((ConstraintLayout) rootView, editTv, rvData, tvConfirm,
          tvSelect, tvSmartConfirm);
    }
    // id is the last one tried, e.g. R.id.rv_data if edit_tv was found but rv_data was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
