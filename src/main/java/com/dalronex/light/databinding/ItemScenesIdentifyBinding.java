/*
 * Binds the item_scenes_identify layout to typed fields, so callers reach the lamp checkbox, the
 * two images, the item row and the two text views without looking them up. Both inflate overloads
 * end in bind. bind finds all six children by id and builds the holder only when every one is
 * present. The layout's root must be a RelativeLayout, because bind casts it to one.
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

import com.dalronex.light.R;

public final class ItemScenesIdentifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkLamp;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivLampIcon;

  @NonNull
  public final LinearLayout llLampItem;

  @NonNull
  public final TextView tvCollectCheck;

  @NonNull
  public final TextView tvLampName;

  private ItemScenesIdentifyBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkLamp,
      @NonNull ImageView ivDot, @NonNull ImageView ivLampIcon, @NonNull LinearLayout llLampItem,
      @NonNull TextView tvCollectCheck, @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.checkLamp = checkLamp;
    this.ivDot = ivDot;
    this.ivLampIcon = ivLampIcon;
    this.llLampItem = llLampItem;
    this.tvCollectCheck = tvCollectCheck;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScenesIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_width and layout_height values are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScenesIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds layout params suited to the parent but keeps the
    // inflated item as the result; the view is attached only by the explicit addView below.
    View root = inflater.inflate(R.layout.item_scenes_identify, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScenesIdentifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.check_lamp;
      CheckBox checkLamp = rootView.findViewById(id);
      if (checkLamp == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_lamp_icon;
      ImageView ivLampIcon = rootView.findViewById(id);
      if (ivLampIcon == null) {
        break missingId;
      }

      id = R.id.ll_lamp_item;
      LinearLayout llLampItem = rootView.findViewById(id);
      if (llLampItem == null) {
        break missingId;
      }

      id = R.id.tv_collect_check;
      TextView tvCollectCheck = rootView.findViewById(id);
      if (tvCollectCheck == null) {
        break missingId;
      }

      id = R.id.tv_lamp_name;
      TextView tvLampName = rootView.findViewById(id);
      if (tvLampName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root of any other type than RelativeLayout
      // throws ClassCastException here.
      return new ItemScenesIdentifyBinding((RelativeLayout) rootView, checkLamp, ivDot, ivLampIcon,
          llLampItem, tvCollectCheck, tvLampName);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
