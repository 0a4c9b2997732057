/*
 * Binds the item_type_name layout, which is a single TextView. That view is both the binding's
 * root and its tvLampName field, so bind does no child lookups.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

public final class ItemTypeNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLampName;

  private ItemTypeNameBinding(@NonNull TextView rootView, @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_type_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeNameBinding bind(@NonNull View rootView) {
    // No lookup happens here that could report a missing id, so a null root is rejected at once
    // with its own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting rather than calling findViewById means a root that is not a TextView throws
    // ClassCastException, not the missing-view error.
    TextView tvLampName = (TextView) rootView;

    return new ItemTypeNameBinding((TextView) rootView, tvLampName);
  }
}
