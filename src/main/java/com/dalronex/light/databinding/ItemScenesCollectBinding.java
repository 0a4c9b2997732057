/*
 * Binds the item_scenes_collect layout's views to typed fields so callers reach them without
 * repeated ID lookups. Both inflate overloads build the view tree and then pass its root to bind.
 * bind resolves every required child before calling the private constructor, so any instance it
 * returns holds all seven public views. The RelativeLayout root is held twice: privately as
 * rootView behind getRoot, and publicly as llRoot. Both references name one object.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemScenesCollectBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is returned by getRoot to meet the ViewBinding contract and is
   * the same object as llRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView ivIcon11;

  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LinearLayout llTempDuration;

  @NonNull
  public final TextView tvCollectCheck;

  @NonNull
  public final TextView tvPanel1H;

  @NonNull
  public final TextView tvSceneName1;

  private ItemScenesCollectBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox check,
      @NonNull ImageView ivIcon11, @NonNull RelativeLayout llRoot,
      @NonNull LinearLayout llTempDuration, @NonNull TextView tvCollectCheck,
      @NonNull TextView tvPanel1H, @NonNull TextView tvSceneName1) {
    this.rootView = rootView;
    this.check = check;
    this.ivIcon11 = ivIcon11;
    this.llRoot = llRoot;
    this.llTempDuration = llTempDuration;
    this.tvCollectCheck = tvCollectCheck;
    this.tvPanel1H = tvPanel1H;
    this.tvSceneName1 = tvSceneName1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScenesCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the layout params declared on the layout's root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScenesCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root, and
    // attachment is always false at this step. The addView below is then the only place that
    // attaches, and only on request. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_scenes_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScenesCollectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id naming the first view not found, and skips every later lookup. For
    // example, if check exists but iv_icon11 does not, id equals R.id.iv_icon11 when the block
    // exits.
    missingId: {
      id = R.id.check;
      // The result type comes from this variable. A view with this ID but another class throws
      // ClassCastException here instead of taking the missing-ID path.
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_icon11;
      ImageView ivIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon11 == null) {
        break missingId;
      }

      // The root stands in for ll_root, so no lookup is made. This cast runs only after check and
      // iv_icon11 were found. It throws ClassCastException, not the missing-ID error, if the root
      // is not a RelativeLayout.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.ll_temp_duration;
      LinearLayout llTempDuration = ViewBindings.findChildViewById(rootView, id);
      if (llTempDuration == null) {
        break missingId;
      }

      id = R.id.tv_collect_check;
      TextView tvCollectCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCheck == null) {
        break missingId;
      }

      id = R.id.tv_panel1_h;
      TextView tvPanel1H = ViewBindings.findChildViewById(rootView, id);
      if (tvPanel1H == null) {
        break missingId;
      }

      id = R.id.tv_scene_name1;
      TextView tvSceneName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName1 == null) {
        break missingId;
      }

      return new ItemScenesCollectBinding((RelativeLayout) rootView, check, ivIcon11, llRoot,
          llTempDuration, tvCollectCheck, tvPanel1H, tvSceneName1);
    }
    // Turns the numeric ID left in id into its full resource name, so the exception message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
