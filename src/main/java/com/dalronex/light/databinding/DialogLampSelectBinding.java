/*
 * Binds the dialog_lamp_select layout, a LinearLayout root with a RecyclerView and a MyTextView.
 * inflate builds the tree and hands it to bind, which resolves rv_lamp_types and then tv_complete.
 * The binding is created only when both are found, and getRoot returns the root cast to
 * LinearLayout.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.MyTextView;

public final class DialogLampSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLampTypes;

  @NonNull
  public final MyTextView tvComplete;

  private DialogLampSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLampTypes, @NonNull MyTextView tvComplete) {
    this.rootView = rootView;
    this.rvLampTypes = rvLampTypes;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLampSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLampSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides the addView call below; inflation itself never attaches, so the
    // parent is used for layout params alone.
    View root = inflater.inflate(R.layout.dialog_lamp_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLampSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.rv_lamp_types;
      RecyclerView rvLampTypes = rootView.findViewById(id);
      if (rvLampTypes == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      MyTextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after both lookups, so the layout's root must be that
      // type or construction fails with ClassCastException.
      return new DialogLampSelectBinding((LinearLayout) rootView, rvLampTypes, tvComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
