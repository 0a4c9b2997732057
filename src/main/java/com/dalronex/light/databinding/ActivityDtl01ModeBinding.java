/*
 * Builds a typed holder for the activity_dtl01_mode layout. The layout has a LinearLayout root
 * with four numbered rows, and each row is a RelativeLayout, two ImageViews and a name TextView.
 * Callers either use one of the two inflate methods, which both end in bind, or call bind on a
 * view tree that is already inflated. bind looks up each of the sixteen child views by ID and
 * passes them to the private constructor, so a holder is only built when every view was found. The
 * holder keeps only these final references.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityDtl01ModeBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the root to that type. Callers reach
   * it through getRoot, and it is not one of the sixteen looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModeEdit1;

  @NonNull
  public final ImageView ivModeEdit2;

  @NonNull
  public final ImageView ivModeEdit3;

  @NonNull
  public final ImageView ivModeEdit4;

  @NonNull
  public final ImageView ivModesIcon1;

  @NonNull
  public final ImageView ivModesIcon2;

  @NonNull
  public final ImageView ivModesIcon3;

  @NonNull
  public final ImageView ivModesIcon4;

  @NonNull
  public final RelativeLayout rlMode1;

  @NonNull
  public final RelativeLayout rlMode2;

  @NonNull
  public final RelativeLayout rlMode3;

  @NonNull
  public final RelativeLayout rlMode4;

  @NonNull
  public final TextView tvModeName1;

  @NonNull
  public final TextView tvModeName2;

  @NonNull
  public final TextView tvModeName3;

  @NonNull
  public final TextView tvModeName4;

  /**
   * Private, so instances come only from bind, which has already checked every reference for null.
   * The constructor stores the references without checking them again.
   */
  private ActivityDtl01ModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivModeEdit1,
      @NonNull ImageView ivModeEdit2, @NonNull ImageView ivModeEdit3,
      @NonNull ImageView ivModeEdit4, @NonNull ImageView ivModesIcon1,
      @NonNull ImageView ivModesIcon2, @NonNull ImageView ivModesIcon3,
      @NonNull ImageView ivModesIcon4, @NonNull RelativeLayout rlMode1,
      @NonNull RelativeLayout rlMode2, @NonNull RelativeLayout rlMode3,
      @NonNull RelativeLayout rlMode4, @NonNull TextView tvModeName1,
      @NonNull TextView tvModeName2, @NonNull TextView tvModeName3, @NonNull TextView tvModeName4) {
    this.rootView = rootView;
    this.ivModeEdit1 = ivModeEdit1;
    this.ivModeEdit2 = ivModeEdit2;
    this.ivModeEdit3 = ivModeEdit3;
    this.ivModeEdit4 = ivModeEdit4;
    this.ivModesIcon1 = ivModesIcon1;
    this.ivModesIcon2 = ivModesIcon2;
    this.ivModesIcon3 = ivModesIcon3;
    this.ivModesIcon4 = ivModesIcon4;
    this.rlMode1 = rlMode1;
    this.rlMode2 = rlMode2;
    this.rlMode3 = rlMode3;
    this.rlMode4 = rlMode4;
    this.tvModeName1 = tvModeName1;
    this.tvModeName2 = tvModeName2;
    this.tvModeName3 = tvModeName3;
    this.tvModeName4 = tvModeName4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDtl01ModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, and
    // the view is left unattached. Use the three-argument form when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDtl01ModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies LayoutParams for the root, and attaching is done by hand below. That way the
    // inflated root reaches bind, not the parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_dtl01_mode, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Either returns the filled holder or throws, if the inflated layout lacks any of the expected
    // IDs.
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout elsewhere. The root must be a LinearLayout, or the
   * final cast throws ClassCastException, and it must contain all sixteen IDs.
   */
  @NonNull
  public static ActivityDtl01ModeBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at a break id still holds the ID that just failed,
      // and later steps never run. For example, if rl_mode2 and tv_mode_name1 are both missing,
      // rl_mode2 is checked first, so only rl_mode2 is reported.
      id = R.id.iv_mode_edit1;
      ImageView ivModeEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (ivModeEdit1 == null) {
        break missingId;
      }

      id = R.id.iv_mode_edit2;
      ImageView ivModeEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (ivModeEdit2 == null) {
        break missingId;
      }

      id = R.id.iv_mode_edit3;
      ImageView ivModeEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (ivModeEdit3 == null) {
        break missingId;
      }

      id = R.id.iv_mode_edit4;
      ImageView ivModeEdit4 = ViewBindings.findChildViewById(rootView, id);
      if (ivModeEdit4 == null) {
        break missingId;
      }

      id = R.id.iv_modes_icon1;
      ImageView ivModesIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivModesIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_modes_icon2;
      ImageView ivModesIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivModesIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_modes_icon3;
      ImageView ivModesIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivModesIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_modes_icon4;
      ImageView ivModesIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivModesIcon4 == null) {
        break missingId;
      }

      id = R.id.rl_mode1;
      RelativeLayout rlMode1 = ViewBindings.findChildViewById(rootView, id);
      if (rlMode1 == null) {
        break missingId;
      }

      id = R.id.rl_mode2;
      RelativeLayout rlMode2 = ViewBindings.findChildViewById(rootView, id);
      if (rlMode2 == null) {
        break missingId;
      }

      id = R.id.rl_mode3;
      RelativeLayout rlMode3 = ViewBindings.findChildViewById(rootView, id);
      if (rlMode3 == null) {
        break missingId;
      }

      id = R.id.rl_mode4;
      RelativeLayout rlMode4 = ViewBindings.findChildViewById(rootView, id);
      if (rlMode4 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name1;
      TextView tvModeName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName1 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name2;
      TextView tvModeName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName2 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name3;
      TextView tvModeName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName3 == null) {
        break missingId;
      }

      id = R.id.tv_mode_name4;
      TextView tvModeName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvModeName4 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null, so every public field of the new
      // holder is non-null.
      return new ActivityDtl01ModeBinding((LinearLayout) rootView, ivModeEdit1, ivModeEdit2,
          ivModeEdit3, ivModeEdit4, ivModesIcon1, ivModesIcon2, ivModesIcon3, ivModesIcon4, rlMode1,
          rlMode2, rlMode3, rlMode4, tvModeName1, tvModeName2, tvModeName3, tvModeName4);
    }
    // The resource name reads as package:id/entry, for example
    // "com.dalronex.light:id/iv_mode_edit3".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null. A layout that does not
    // match this class therefore fails at bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
