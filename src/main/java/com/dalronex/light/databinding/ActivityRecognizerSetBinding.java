/*
 * Binds the views of the activity_recognizer_set layout to typed final fields, so callers can
 * reach them without their own findViewById calls. Either inflate overload creates the layout and
 * passes its root to bind. bind looks up twenty-nine views by id and stops at the first one it
 * cannot find, throwing a NullPointerException that names it. When every lookup succeeds, bind
 * hands the root and all the views to the private constructor. The binding holds no other state:
 * each field is set once and refers to a view inside the tree returned by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

/**
 * The constructor is private, so instances come only from bind. That means every public field is
 * non-null once a binding has been returned.
 */
public final class ActivityRecognizerSetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that bind received, which is the
   * layout's own root and never a parent it was added to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields below are assigned only in the constructor. They follow the same order
   * as the lookups in bind, which is sorted by resource id name, for example iv_icon1 before
   * iv_icon11 before iv_icon2.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon11;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon22;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon33;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon44;

  @NonNull
  public final ImageView ivPanelAdd1;

  @NonNull
  public final ImageView ivPanelAdd2;

  @NonNull
  public final ImageView ivPanelAdd3;

  @NonNull
  public final ImageView ivPanelAdd4;

  @NonNull
  public final LinearLayout llPanel1;

  @NonNull
  public final LinearLayout llPanel2;

  @NonNull
  public final LinearLayout llPanel3;

  @NonNull
  public final LinearLayout llPanel4;

  @NonNull
  public final LinearLayout llScene1;

  @NonNull
  public final RelativeLayout rlAdd1;

  @NonNull
  public final RelativeLayout rlAdd2;

  @NonNull
  public final RelativeLayout rlAdd3;

  @NonNull
  public final RelativeLayout rlAdd4;

  @NonNull
  public final TextView tvPanel1H;

  @NonNull
  public final TextView tvPanel2H;

  @NonNull
  public final TextView tvPanel3H;

  @NonNull
  public final TextView tvPanel4H;

  @NonNull
  public final TextView tvSceneName1;

  @NonNull
  public final TextView tvSceneName2;

  @NonNull
  public final TextView tvSceneName3;

  @NonNull
  public final TextView tvSceneName4;

  /**
   * Called only from bind, after all twenty-nine lookups have returned non-null. Many parameters
   * share a type, so swapping two arguments in the call from bind would still compile but would
   * bind the wrong views. The argument order there must match this list exactly.
   */
  private ActivityRecognizerSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon11, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon22, @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon33,
      @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon44, @NonNull ImageView ivPanelAdd1,
      @NonNull ImageView ivPanelAdd2, @NonNull ImageView ivPanelAdd3,
      @NonNull ImageView ivPanelAdd4, @NonNull LinearLayout llPanel1,
      @NonNull LinearLayout llPanel2, @NonNull LinearLayout llPanel3,
      @NonNull LinearLayout llPanel4, @NonNull LinearLayout llScene1,
      @NonNull RelativeLayout rlAdd1, @NonNull RelativeLayout rlAdd2,
      @NonNull RelativeLayout rlAdd3, @NonNull RelativeLayout rlAdd4, @NonNull TextView tvPanel1H,
      @NonNull TextView tvPanel2H, @NonNull TextView tvPanel3H, @NonNull TextView tvPanel4H,
      @NonNull TextView tvSceneName1, @NonNull TextView tvSceneName2,
      @NonNull TextView tvSceneName3, @NonNull TextView tvSceneName4) {
    this.rootView = rootView;
    this.ivIcon1 = ivIcon1;
    this.ivIcon11 = ivIcon11;
    this.ivIcon2 = ivIcon2;
    this.ivIcon22 = ivIcon22;
    this.ivIcon3 = ivIcon3;
    this.ivIcon33 = ivIcon33;
    this.ivIcon4 = ivIcon4;
    this.ivIcon44 = ivIcon44;
    this.ivPanelAdd1 = ivPanelAdd1;
    this.ivPanelAdd2 = ivPanelAdd2;
    this.ivPanelAdd3 = ivPanelAdd3;
    this.ivPanelAdd4 = ivPanelAdd4;
    this.llPanel1 = llPanel1;
    this.llPanel2 = llPanel2;
    this.llPanel3 = llPanel3;
    this.llPanel4 = llPanel4;
    this.llScene1 = llScene1;
    this.rlAdd1 = rlAdd1;
    this.rlAdd2 = rlAdd2;
    this.rlAdd3 = rlAdd3;
    this.rlAdd4 = rlAdd4;
    this.tvPanel1H = tvPanel1H;
    this.tvPanel2H = tvPanel2H;
    this.tvPanel3H = tvPanel3H;
    this.tvPanel4H = tvPanel4H;
    this.tvSceneName1 = tvSceneName1;
    this.tvSceneName2 = tvSceneName2;
    this.tvSceneName3 = tvSceneName3;
    this.tvSceneName4 = tvSceneName4;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
   * allows as a covariant return. Callers holding this binding get the layout type without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root's layout_* attributes
   * have no parent to produce layout params from, and the view is attached nowhere. The caller
   * places getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivityRecognizerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, because LayoutInflater returns the
   * parent rather than the new root when it attaches. The parent is still passed so that it can
   * generate the root's layout params. Attaching is then done here with addView, so bind always
   * receives the layout root. Passing attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityRecognizerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recognizer_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already contains this layout, including one inflated elsewhere.
   * findViewById searches rootView and all its descendants, so nesting depth does not matter.
   * Because the lookups run in a fixed order, only the first missing view is reported. For
   * example, if iv_icon2 and tv_scene_name4 are both absent, the message names iv_icon2.
   */
  @NonNull
  public static ActivityRecognizerSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break leaves this labeled block and skips the return, so control reaches the failure code
    // with id still holding the id that failed. Reaching the return means all twenty-nine views
    // were found.
    missingId: {
      id = R.id.iv_icon1;
      ImageView ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon11;
      ImageView ivIcon11 = rootView.findViewById(id);
      if (ivIcon11 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = rootView.findViewById(id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon22;
      ImageView ivIcon22 = rootView.findViewById(id);
      if (ivIcon22 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = rootView.findViewById(id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon33;
      ImageView ivIcon33 = rootView.findViewById(id);
      if (ivIcon33 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = rootView.findViewById(id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_icon44;
      ImageView ivIcon44 = rootView.findViewById(id);
      if (ivIcon44 == null) {
        break missingId;
      }

      id = R.id.iv_panel_add1;
      ImageView ivPanelAdd1 = rootView.findViewById(id);
      if (ivPanelAdd1 == null) {
        break missingId;
      }

      id = R.id.iv_panel_add2;
      ImageView ivPanelAdd2 = rootView.findViewById(id);
      if (ivPanelAdd2 == null) {
        break missingId;
      }

      id = R.id.iv_panel_add3;
      ImageView ivPanelAdd3 = rootView.findViewById(id);
      if (ivPanelAdd3 == null) {
        break missingId;
      }

      id = R.id.iv_panel_add4;
      ImageView ivPanelAdd4 = rootView.findViewById(id);
      if (ivPanelAdd4 == null) {
        break missingId;
      }

      id = R.id.ll_panel1;
      LinearLayout llPanel1 = rootView.findViewById(id);
      if (llPanel1 == null) {
        break missingId;
      }

      id = R.id.ll_panel2;
      LinearLayout llPanel2 = rootView.findViewById(id);
      if (llPanel2 == null) {
        break missingId;
      }

      id = R.id.ll_panel3;
      LinearLayout llPanel3 = rootView.findViewById(id);
      if (llPanel3 == null) {
        break missingId;
      }

      id = R.id.ll_panel4;
      LinearLayout llPanel4 = rootView.findViewById(id);
      if (llPanel4 == null) {
        break missingId;
      }

      id = R.id.ll_scene1;
      LinearLayout llScene1 = rootView.findViewById(id);
      if (llScene1 == null) {
        break missingId;
      }

      id = R.id.rl_add1;
      RelativeLayout rlAdd1 = rootView.findViewById(id);
      if (rlAdd1 == null) {
        break missingId;
      }

      id = R.id.rl_add2;
      RelativeLayout rlAdd2 = rootView.findViewById(id);
      if (rlAdd2 == null) {
        break missingId;
      }

      id = R.id.rl_add3;
      RelativeLayout rlAdd3 = rootView.findViewById(id);
      if (rlAdd3 == null) {
        break missingId;
      }

      id = R.id.rl_add4;
      RelativeLayout rlAdd4 = rootView.findViewById(id);
      if (rlAdd4 == null) {
        break missingId;
      }

      id = R.id.tv_panel1_h;
      TextView tvPanel1H = rootView.findViewById(id);
      if (tvPanel1H == null) {
        break missingId;
      }

      id = R.id.tv_panel2_h;
      TextView tvPanel2H = rootView.findViewById(id);
      if (tvPanel2H == null) {
        break missingId;
      }

      id = R.id.tv_panel3_h;
      TextView tvPanel3H = rootView.findViewById(id);
      if (tvPanel3H == null) {
        break missingId;
      }

      id = R.id.tv_panel4_h;
      TextView tvPanel4H = rootView.findViewById(id);
      if (tvPanel4H == null) {
        break missingId;
      }

      id = R.id.tv_scene_name1;
      TextView tvSceneName1 = rootView.findViewById(id);
      if (tvSceneName1 == null) {
        break missingId;
      }

      id = R.id.tv_scene_name2;
      TextView tvSceneName2 = rootView.findViewById(id);
      if (tvSceneName2 == null) {
        break missingId;
      }

      id = R.id.tv_scene_name3;
      TextView tvSceneName3 = rootView.findViewById(id);
      if (tvSceneName3 == null) {
        break missingId;
      }

      id = R.id.tv_scene_name4;
      TextView tvSceneName4 = rootView.findViewById(id);
      if (tvSceneName4 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though every view lookup succeeded.
      return new ActivityRecognizerSetBinding((ConstraintLayout) rootView, ivIcon1, ivIcon11,
          ivIcon2, ivIcon22, ivIcon3, ivIcon33, ivIcon4, ivIcon44, ivPanelAdd1, ivPanelAdd2,
          ivPanelAdd3, ivPanelAdd4, llPanel1, llPanel2, llPanel3, llPanel4, llScene1, rlAdd1,
          rlAdd2, rlAdd3, rlAdd4, tvPanel1H, tvPanel2H, tvPanel3H, tvPanel4H, tvSceneName1,
          tvSceneName2, tvSceneName3, tvSceneName4);
    }
    // The name is resolved only on the failure path. It gives a readable message in
    // "package:type/entry" form, for example "com.dalronex.light:id/iv_icon1", instead of a raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding failure is thrown rather than returned as null, so callers never hold a binding with
    // an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
