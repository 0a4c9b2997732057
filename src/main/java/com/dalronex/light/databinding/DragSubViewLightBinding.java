/*
 * Exposes the drag_sub_view_light layout's RelativeLayout root, a LinearLayout container and two
 * text views as typed fields. inflate builds the tree from the layout resource and always passes
 * it to bind. bind is the only caller of the private constructor, so every instance has all three
 * children resolved. When the layout lacks one, bind throws a NullPointerException whose message
 * ends with that id's resource name.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DragSubViewLightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addYourViewHere;

  @NonNull
  public final TextView tvBg1;

  @NonNull
  public final TextView tvBrightness;

  private DragSubViewLightBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addYourViewHere, @NonNull TextView tvBg1,
      @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.addYourViewHere = addYourViewHere;
    this.tvBg1 = tvBg1;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragSubViewLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSubViewLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drag_sub_view_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSubViewLightBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.add_your_view_here;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment; a view
      // of another type under this id throws ClassCastException instead of returning null.
      LinearLayout addYourViewHere = ViewBindings.findChildViewById(rootView, id);
      if (addYourViewHere == null) {
        break missingId;
      }

      id = R.id.tv_bg1;
      TextView tvBg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBg1 == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      return new DragSubViewLightBinding((RelativeLayout) rootView, addYourViewHere, tvBg1,
          tvBrightness);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
