/*
 * Gives typed access to the eight public views of the item_scenes_lamp layout, whose root is a
 * LinearLayout. The one-argument inflate delegates to the three-argument form, and that form hands
 * its root to bind. bind checks the views one by one in a fixed order and creates the binding only
 * when all are present; otherwise it throws. llRoot and the private rootView reference the same
 * LinearLayout, so changes made through one are seen through the other.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemScenesLampBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; every instance's root is the view that was handed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkLamp;

  @NonNull
  public final ImageView ivLampIcon;

  @NonNull
  public final LinearLayout llItemMode;

  @NonNull
  public final LinearLayout llLampItem;

  /**
   * Not looked up by ID: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCollectCheck;

  @NonNull
  public final TextView tvLampMode;

  @NonNull
  public final TextView tvLampName;

  private ItemScenesLampBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkLamp,
      @NonNull ImageView ivLampIcon, @NonNull LinearLayout llItemMode,
      @NonNull LinearLayout llLampItem, @NonNull LinearLayout llRoot,
      @NonNull TextView tvCollectCheck, @NonNull TextView tvLampMode,
      @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.checkLamp = checkLamp;
    this.ivLampIcon = ivLampIcon;
    this.llItemMode = llItemMode;
    this.llLampItem = llLampItem;
    this.llRoot = llRoot;
    this.tvCollectCheck = tvCollectCheck;
    this.tvLampMode = tvLampMode;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScenesLampBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent, for example when the root will be attached
    // elsewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScenesLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here. Attaching happens only through addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_scenes_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScenesLampBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id just before its lookup, so after a break id identifies the missing
    // view. If check_lamp and iv_lamp_icon are found but ll_item_mode is not, the exception names
    // ll_item_mode, and the later lookups never run.
    missingId: {
      id = R.id.check_lamp;
      // A found view of a class other than CheckBox throws ClassCastException at this assignment,
      // outside the missing-ID handling.
      CheckBox checkLamp = ViewBindings.findChildViewById(rootView, id);
      if (checkLamp == null) {
        break missingId;
      }

      id = R.id.iv_lamp_icon;
      ImageView ivLampIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLampIcon == null) {
        break missingId;
      }

      id = R.id.ll_item_mode;
      LinearLayout llItemMode = ViewBindings.findChildViewById(rootView, id);
      if (llItemMode == null) {
        break missingId;
      }

      id = R.id.ll_lamp_item;
      LinearLayout llLampItem = ViewBindings.findChildViewById(rootView, id);
      if (llLampItem == null) {
        break missingId;
      }

      // This cast is reached only after the four lookups above succeed. A root that is not a
      // LinearLayout throws ClassCastException at this point.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_collect_check;
      TextView tvCollectCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCheck == null) {
        break missingId;
      }

      id = R.id.tv_lamp_mode;
      TextView tvLampMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLampMode == null) {
        break missingId;
      }

      id = R.id.tv_lamp_name;
      TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
      if (tvLampName == null) {
        break missingId;
      }

      // The root is cast a second time for the private field. It is the same object as llRoot, so
      // the two fields cannot differ.
      return new ItemScenesLampBinding((LinearLayout) rootView, checkLamp, ivLampIcon, llItemMode,
          llLampItem, llRoot, tvCollectCheck, tvLampMode, tvLampName);
    }
    // Builds the error from the full resource name of the ID that was being searched when the
    // break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
