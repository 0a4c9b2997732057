/*
 * Binds the activity_add_tip layout, whose root is a NestedScrollView with no child views held by
 * ID. Both inflate methods inflate the layout and pass its root to bind, which only wraps it; the
 * two-argument form also attaches the root to the parent when asked.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

public final class ActivityAddTipBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private ActivityAddTipBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters,
    // while the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_add_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a NestedScrollView root; a view of any other class throws
    // ClassCastException here.
    return new ActivityAddTipBinding((NestedScrollView) rootView);
  }
}
