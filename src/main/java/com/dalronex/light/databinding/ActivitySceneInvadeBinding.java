/*
 * Inflates or adopts the intrusion scene layout and binds twelve of its views by id. These are an
 * edit text, two image views, a LinearLayout, two radio buttons with their group, a lamp
 * RecyclerView, a SwitchCompat and three TextViews. Both inflate overloads funnel into bind. bind
 * checks each id in turn and either builds an instance with all twelve views or throws naming the
 * first one missing. The root is cast to ConstraintLayout and returned by getRoot, while the
 * public final fields give typed access to each child.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivitySceneInvadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final ImageView ivLine1;

  @NonNull
  public final ImageView ivLine2;

  @NonNull
  public final LinearLayout llPush;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RecyclerView rvLamps;

  @NonNull
  public final SwitchCompat switchingInvade;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSmartConfirm;

  private ActivitySceneInvadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperDialogEditText editTv, @NonNull ImageView ivLine1, @NonNull ImageView ivLine2,
      @NonNull LinearLayout llPush, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioGroup rg, @NonNull RecyclerView rvLamps, @NonNull SwitchCompat switchingInvade,
      @NonNull TextView tvConfirm, @NonNull TextView tvSelect, @NonNull TextView tvSmartConfirm) {
    // Every value comes from a successful lookup in bind, so none of these fields is ever null.
    this.rootView = rootView;
    this.editTv = editTv;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.llPush = llPush;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rvLamps = rvLamps;
    this.switchingInvade = switchingInvade;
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
  public static ActivitySceneInvadeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no generated layout params, so the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneInvadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root, whether or not it is
    // attached afterward.
    View root = inflater.inflate(R.layout.activity_scene_invade, parent, false);
    // Callers passing true must also pass a parent, because addView is called on it without a null
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneInvadeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order; the first null result ends the block and leaves id set to
      // the id that failed.
      id = R.id.edit_tv;
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.iv_line1;
      ImageView ivLine1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLine1 == null) {
        break missingId;
      }

      id = R.id.iv_line2;
      ImageView ivLine2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLine2 == null) {
        break missingId;
      }

      id = R.id.ll_push;
      LinearLayout llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
        break missingId;
      }

      // The radio buttons and their group are found independently from rootView, and binding does
      // not check how they are nested.
      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rv_lamps;
      RecyclerView rvLamps = ViewBindings.findChildViewById(rootView, id);
      if (rvLamps == null) {
        break missingId;
      }

      id = R.id.switching_invade;
      // The assignment fixes the expected type. A view with this id that is not a SwitchCompat
      // throws ClassCastException here instead of taking the missing-id path.
      SwitchCompat switchingInvade = ViewBindings.findChildViewById(rootView, id);
      if (switchingInvade == null) {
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

      // Reached only if all twelve lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivitySceneInvadeBinding((ConstraintLayout) rootView, editTv, ivLine1, ivLine2,
          llPush, rb1, rb2, rg, rvLamps, switchingInvade, tvConfirm, tvSelect, tvSmartConfirm);
    }
    // For example, if the first eight views are found but switching_invade is not, id is
    // R.id.switching_invade and the exception message carries that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
