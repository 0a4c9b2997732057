/*
 * Inflates or wraps the activity_scene_type layout, whose root is a NestedScrollView, and binds
 * sixteen descendant views into typed final fields. The views are four CheckBoxes, five
 * ImageViews, two LinearLayouts and five RelativeLayouts. Both inflate overloads hand the new root
 * to bind. bind looks up every id in alphabetical order and stops at the first absent one to
 * throw. Only a fully successful lookup reaches the private constructor, so callers never see a
 * partly bound instance.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

/**
 * All view fields are public and final, so callers read them directly; the instance cannot be
 * pointed at a different tree after bind returns.
 */
public final class ActivitySceneTypeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox checkType1Sync;

  @NonNull
  public final CheckBox checkType2Welcome;

  @NonNull
  public final CheckBox checkType3Lighting;

  @NonNull
  public final CheckBox checkType5Stagger;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivType1;

  @NonNull
  public final ImageView ivType2;

  @NonNull
  public final ImageView ivType3;

  @NonNull
  public final ImageView ivType4;

  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final LinearLayout llSync;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlType1Night;

  @NonNull
  public final RelativeLayout rlType2Temp;

  @NonNull
  public final RelativeLayout rlType3Timing;

  @NonNull
  public final RelativeLayout rlType4Invade;

  /**
   * Arguments are positional and many share a type, so swapping two CheckBoxes, ImageViews or
   * RelativeLayouts here or in bind still compiles but binds each field to the wrong view.
   */
  private ActivitySceneTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox checkType1Sync, @NonNull CheckBox checkType2Welcome,
      @NonNull CheckBox checkType3Lighting, @NonNull CheckBox checkType5Stagger,
      @NonNull ImageView ivMore, @NonNull ImageView ivType1, @NonNull ImageView ivType2,
      @NonNull ImageView ivType3, @NonNull ImageView ivType4, @NonNull LinearLayout llItemRoot,
      @NonNull LinearLayout llSync, @NonNull RelativeLayout rlMore, @NonNull RelativeLayout rlType1Night,
      @NonNull RelativeLayout rlType2Temp, @NonNull RelativeLayout rlType3Timing,
      @NonNull RelativeLayout rlType4Invade) {
    this.rootView = rootView;
    this.checkType1Sync = checkType1Sync;
    this.checkType2Welcome = checkType2Welcome;
    this.checkType3Lighting = checkType3Lighting;
    this.checkType5Stagger = checkType5Stagger;
    this.ivMore = ivMore;
    this.ivType1 = ivType1;
    this.ivType2 = ivType2;
    this.ivType3 = ivType3;
    this.ivType4 = ivType4;
    this.llItemRoot = llItemRoot;
    this.llSync = llSync;
    this.rlMore = rlMore;
    this.rlType1Night = rlType1Night;
    this.rlType2Temp = rlType2Temp;
    this.rlType3Timing = rlType3Timing;
    this.rlType4Invade = rlType4Invade;
  }

  /**
   * Returns the same NestedScrollView that bind received, not a copy or a new inflation.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, which leaves the root detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself; with true
    // it would return the parent, and the NestedScrollView cast in bind would fail.
    View root = inflater.inflate(R.layout.activity_scene_type, parent, false);
    // Requires a non-null parent when true, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the addView call, so a binding failure leaves the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySceneTypeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step overwrites id before the lookup, so the value left in id at a break always
      // belongs to the view that was not found.
      id = R.id.check_type1_sync;
      CheckBox checkType1Sync = ViewBindings.findChildViewById(rootView, id);
      if (checkType1Sync == null) {
        break missingId;
      }

      id = R.id.check_type2_welcome;
      CheckBox checkType2Welcome = ViewBindings.findChildViewById(rootView, id);
      if (checkType2Welcome == null) {
        break missingId;
      }

      id = R.id.check_type3_lighting;
      CheckBox checkType3Lighting = ViewBindings.findChildViewById(rootView, id);
      if (checkType3Lighting == null) {
        break missingId;
      }

      id = R.id.check_type5_stagger;
      // The CheckBox ids in this sequence run type1, type2, type3, type5; the lookup order is
      // alphabetical by id, and a new view should be placed at its alphabetical position to keep
      // the reporting order consistent.
      CheckBox checkType5Stagger = ViewBindings.findChildViewById(rootView, id);
      if (checkType5Stagger == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_type1;
      ImageView ivType1 = ViewBindings.findChildViewById(rootView, id);
      if (ivType1 == null) {
        break missingId;
      }

      id = R.id.iv_type2;
      ImageView ivType2 = ViewBindings.findChildViewById(rootView, id);
      if (ivType2 == null) {
        break missingId;
      }

      id = R.id.iv_type3;
      ImageView ivType3 = ViewBindings.findChildViewById(rootView, id);
      if (ivType3 == null) {
        break missingId;
      }

      id = R.id.iv_type4;
      ImageView ivType4 = ViewBindings.findChildViewById(rootView, id);
      if (ivType4 == null) {
        break missingId;
      }

      id = R.id.ll_item_root;
      LinearLayout llItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (llItemRoot == null) {
        break missingId;
      }

      id = R.id.ll_sync;
      LinearLayout llSync = ViewBindings.findChildViewById(rootView, id);
      if (llSync == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_type1_night;
      RelativeLayout rlType1Night = ViewBindings.findChildViewById(rootView, id);
      if (rlType1Night == null) {
        break missingId;
      }

      id = R.id.rl_type2_temp;
      RelativeLayout rlType2Temp = ViewBindings.findChildViewById(rootView, id);
      if (rlType2Temp == null) {
        break missingId;
      }

      id = R.id.rl_type3_timing;
      RelativeLayout rlType3Timing = ViewBindings.findChildViewById(rootView, id);
      if (rlType3Timing == null) {
        break missingId;
      }

      id = R.id.rl_type4_invade;
      RelativeLayout rlType4Invade = ViewBindings.findChildViewById(rootView, id);
      if (rlType4Invade == null) {
        break missingId;
      }

      // Casting to NestedScrollView throws ClassCastException if the layout root has another type,
      // even when every child lookup succeeded.
      return new ActivitySceneTypeBinding((NestedScrollView) rootView, checkType1Sync,
          checkType2Welcome, checkType3Lighting, checkType5Stagger, ivMore, ivType1, ivType2,
          ivType3, ivType4, llItemRoot, llSync, rlMore, rlType1Night, rlType2Temp, rlType3Timing,
          rlType4Invade);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
