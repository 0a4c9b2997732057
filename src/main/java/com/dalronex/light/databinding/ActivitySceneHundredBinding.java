/*
 * Inflates or adopts the layout for this scene screen and binds ten of its views by id. These are
 * an edit text, two image views, two radio buttons with a radio group, a lamp RecyclerView and
 * three TextViews. Both inflate overloads call bind, and bind alone constructs the object, so all
 * ten fields are non-null once an instance exists. The root is cast to ConstraintLayout and served
 * by getRoot.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivitySceneHundredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final ImageView ivLine1;

  @NonNull
  public final ImageView ivLine2;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RecyclerView rvLamps;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSmartConfirm;

  private ActivitySceneHundredBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperDialogEditText editTv, @NonNull ImageView ivLine1, @NonNull ImageView ivLine2,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioGroup rg,
      @NonNull RecyclerView rvLamps, @NonNull TextView tvConfirm, @NonNull TextView tvSelect,
      @NonNull TextView tvSmartConfirm) {
    // Fields are final and set only here, so the views held cannot be swapped after binding.
    this.rootView = rootView;
    this.editTv = editTv;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rvLamps = rvLamps;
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
  public static ActivitySceneHundredBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params, so its layout_* attributes have no
    // effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneHundredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root itself; the parent, if any, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_scene_hundred, parent, false);
    // Attaching is done by hand, which requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneHundredBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go in a fixed order and stop at the first absent id, so only one missing view is
      // ever reported per call.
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

      // rb1, rb2 and rg are each looked up from rootView on their own. Binding does not check that
      // the buttons sit inside the group.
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

      // The target type comes from the assignment. A view with this id that is not a RecyclerView
      // throws ClassCastException rather than hitting the missing-id path.
      id = R.id.rv_lamps;
      RecyclerView rvLamps = ViewBindings.findChildViewById(rootView, id);
      if (rvLamps == null) {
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

      // Only reached after all ten lookups succeed; the cast requires a ConstraintLayout root.
      return new ActivitySceneHundredBinding((ConstraintLayout) rootView, editTv, ivLine1, ivLine2,
          rb1, rb2, rg, rvLamps, tvConfirm, tvSelect, tvSmartConfirm);
    }
    // Runs after any break. If the first six views are found but rv_lamps is not, id is
    // R.id.rv_lamps and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
