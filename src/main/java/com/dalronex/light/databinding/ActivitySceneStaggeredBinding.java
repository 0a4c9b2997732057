/*
 * Inflates or adopts the staggered scene layout and binds eight of its views by id. These are an
 * edit text, an arrow image, a RelativeLayout row, a RecyclerView and four TextViews. Both inflate
 * overloads lead to bind, and bind alone calls the private constructor, so every field is filled
 * once an instance exists. A missing view stops binding with a NullPointerException that carries
 * the view's resource name. The root is cast to ConstraintLayout and exposed through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivitySceneStaggeredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final RelativeLayout rlSetTime;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSmartConfirm;

  @NonNull
  public final TextView tvStaggeredDay;

  private ActivitySceneStaggeredBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperDialogEditText editTv, @NonNull ImageView ivArrow2,
      @NonNull RelativeLayout rlSetTime, @NonNull RecyclerView rvData, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelect, @NonNull TextView tvSmartConfirm, @NonNull TextView tvStaggeredDay) {
    // Values arrive already checked non-null by bind and stay fixed because every field is final.
    this.rootView = rootView;
    this.editTv = editTv;
    this.ivArrow2 = ivArrow2;
    this.rlSetTime = rlSetTime;
    this.rvData = rvData;
    this.tvConfirm = tvConfirm;
    this.tvSelect = tvSelect;
    this.tvSmartConfirm = tvSmartConfirm;
    this.tvStaggeredDay = tvStaggeredDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneStaggeredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the root, so its layout_* attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneStaggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; the optional parent only contributes
    // layout params at this step.
    View root = inflater.inflate(R.layout.activity_scene_staggered, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneStaggeredBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each id is tried in turn; the first one not found ends the block with id still holding it.
      id = R.id.edit_tv;
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.rl_set_time;
      // If a view with this id exists but is not a RelativeLayout, the assignment throws
      // ClassCastException instead of reaching the missing-id path.
      RelativeLayout rlSetTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSetTime == null) {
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

      id = R.id.tv_staggered_day;
      TextView tvStaggeredDay = ViewBindings.findChildViewById(rootView, id);
      if (tvStaggeredDay == null) {
        break missingId;
      }

      // Only runs when all eight lookups succeed; the layout root must be a ConstraintLayout for
      // the cast to pass.
      return new ActivitySceneStaggeredBinding((ConstraintLayout) rootView, editTv, ivArrow2,
          rlSetTime, rvData, tvConfirm, tvSelect, tvSmartConfirm, tvStaggeredDay);
    }
    // For example, if the first seven views are found but tv_staggered_day is not, id is
    // R.id.tv_staggered_day and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
