/*
 * Binds R.layout.item_alpha_fault, a LinearLayout root with three required children: tvFault,
 * tvName and viewLine. Both inflate methods end in bind, which looks the children up and throws on
 * the first one it cannot find, so a constructed instance has every field set.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemAlphaFaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFault;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewLine;

  private ItemAlphaFaultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFault,
      @NonNull TextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.tvFault = tvFault;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlphaFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout parameters; attaching is done afterwards with
   * addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemAlphaFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alpha_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run tv_fault, tv_name, view_line; if tv_name is missing, id is left at R.id.tv_name,
   * that name appears in the message, and view_line is never searched.
   */
  @NonNull
  public static ItemAlphaFaultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_fault;
      TextView tvFault = ViewBindings.findChildViewById(rootView, id);
      if (tvFault == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // viewLine is typed as plain View, so any view with that ID is accepted; only the root must
      // be a LinearLayout.
      return new ItemAlphaFaultBinding((LinearLayout) rootView, tvFault, tvName, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
