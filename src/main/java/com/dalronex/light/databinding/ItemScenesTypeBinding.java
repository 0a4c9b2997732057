/*
 * Binds the item_scenes_type layout, whose root is a LinearLayout holding a checkbox and two text
 * views, to typed fields. inflate creates the view and passes it to bind. bind looks up the three
 * children by id and throws, naming the first id it cannot find. The llRoot field is not a child:
 * it is the root view itself.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

public final class ItemScenesTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSceneTip;

  private ItemScenesTypeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check,
      @NonNull LinearLayout llRoot, @NonNull TextView tvSceneName, @NonNull TextView tvSceneTip) {
    this.rootView = rootView;
    this.check = check;
    this.llRoot = llRoot;
    this.tvSceneName = tvSceneName;
    this.tvSceneTip = tvSceneTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScenesTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScenesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the item is attached by addView below, so the
    // method returns the item rather than the parent.
    View root = inflater.inflate(R.layout.item_scenes_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScenesTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Any null lookup jumps past the return to the error at the end of the method, with id set to
    // the view that was not found.
    missingId: {
      id = R.id.check;
      CheckBox check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      // The root doubles as llRoot, so this cast needs no lookup and can't fail as missing, but it
      // throws ClassCastException if the root is not a LinearLayout. getRoot and llRoot return the
      // same object.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_scene_name;
      TextView tvSceneName = rootView.findViewById(id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_scene_tip;
      TextView tvSceneTip = rootView.findViewById(id);
      if (tvSceneTip == null) {
        break missingId;
      }

      return new ItemScenesTypeBinding((LinearLayout) rootView, check, llRoot, tvSceneName,
          tvSceneTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
