/*
 * Binds the dialog_select_lamp2 layout into final typed fields: a search-cancel image, a lamp list
 * and two text views. The flow is inflate, then bind, then the private constructor. Bind rejects
 * the layout with a NullPointerException on the first missing ID, so a returned binding never has
 * null fields. Its IDs are those of DialogSelectLampBinding minus iv_cds, rl_select_state and
 * tv_lamp_state, and the shared IDs are checked in the same relative order.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DialogSelectLamp2Binding implements ViewBinding {
  /**
   * Only getRoot exposes this. The four public fields all point at views found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchCancel;

  @NonNull
  public final RecyclerView rvLamps;

  @NonNull
  public final TextView tvConditionDes;

  @NonNull
  public final TextView tvSelect;

  private DialogSelectLamp2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSearchCancel, @NonNull RecyclerView rvLamps,
      @NonNull TextView tvConditionDes, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.ivSearchCancel = ivSearchCancel;
    this.rvLamps = rvLamps;
    this.tvConditionDes = tvConditionDes;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLamp2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLamp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's params
    // while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.dialog_select_lamp2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLamp2Binding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_search_cancel;
      ImageView ivSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchCancel == null) {
        break missingId;
      }

      id = R.id.rv_lamps;
      RecyclerView rvLamps = ViewBindings.findChildViewById(rootView, id);
      if (rvLamps == null) {
        break missingId;
      }

      id = R.id.tv_condition_des;
      TextView tvConditionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionDes == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a LinearLayout, matching getRoot's
      // return type.
      return new DialogSelectLamp2Binding((LinearLayout) rootView, ivSearchCancel, rvLamps,
          tvConditionDes, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
