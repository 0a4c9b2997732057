/*
 * Inflates or wraps the activity_scene_sync layout and exposes ten of its descendant views as
 * typed, non-null fields next to the ConstraintLayout root. Both inflate overloads lead to bind,
 * which looks up each required id in a fixed order. bind then either builds an instance through
 * the private constructor or throws an exception naming the first id it could not find. Because
 * the constructor is private and bind rejects every null lookup, each field of a returned instance
 * refers to a view that existed under the root at bind time.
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

/**
 * Holds references and creates no views of its own, so keeping an instance also keeps the whole
 * bound view tree reachable.
 */
public final class ActivitySceneSyncBinding implements ViewBinding {
  /**
   * Private so that callers reach the root through getRoot, whose declared type is
   * ConstraintLayout rather than plain View.
   */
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
  public final TextView tvComplete;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSmartConfirm;

  /**
   * Only assigns fields; since the constructor is private, nulls cannot arrive here except through
   * bind, which has already rejected them.
   */
  private ActivitySceneSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperDialogEditText editTv, @NonNull ImageView ivLine1, @NonNull ImageView ivLine2,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioGroup rg,
      @NonNull RecyclerView rvLamps, @NonNull TextView tvComplete, @NonNull TextView tvSelect,
      @NonNull TextView tvSmartConfirm) {
    this.rootView = rootView;
    this.editTv = editTv;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rvLamps = rvLamps;
    this.tvComplete = tvComplete;
    this.tvSelect = tvSelect;
    this.tvSmartConfirm = tvSmartConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's own layout_ attributes get no container to
    // resolve against and the view stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, and it returns the inflated root itself rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.activity_scene_sync, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception is thrown while
    // the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySceneSyncBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the ids, so when several are absent only the
      // earliest is reported; with edit_tv and rv_lamps both missing, the message names edit_tv.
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

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException even after all ten lookups succeeded.
      return new ActivitySceneSyncBinding((ConstraintLayout) rootView, editTv, ivLine1, ivLine2,
          rb1, rb2, rg, rvLamps, tvComplete, tvSelect, tvSmartConfirm);
    }
    // id still holds the value assigned just before the break, which is the lookup that returned
    // null, and getResourceName expands it to the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
