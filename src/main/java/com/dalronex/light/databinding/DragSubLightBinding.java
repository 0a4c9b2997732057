/*
 * Wraps the inflated drag_sub_light layout so callers reach its root and three child views as
 * typed final fields. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each child by id in a fixed order and calls the private constructor only after all are found, so
 * every instance has every field set. A missing child ends in a NullPointerException naming that
 * id.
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

public final class DragSubLightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addYourViewHere;

  @NonNull
  public final TextView tvBg1;

  @NonNull
  public final TextView tvBrightness;

  private DragSubLightBinding(@NonNull RelativeLayout rootView,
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
  public static DragSubLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSubLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated layout itself rather than parent, while
    // a non-null parent still supplies layout parameters; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.drag_sub_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSubLightBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing child in
    // this order; if tv_bg1 and tv_brightness are both absent, the message names tv_bg1.
    missingId: {
      id = R.id.add_your_view_here;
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

      return new DragSubLightBinding((RelativeLayout) rootView, addYourViewHere, tvBg1,
          tvBrightness);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
