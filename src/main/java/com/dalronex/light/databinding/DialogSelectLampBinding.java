/*
 * Maps the dialog_select_lamp layout onto seven typed fields plus the root. Construction always
 * goes through bind, either directly on an existing view or after one of the inflate overloads.
 * Bind checks all seven IDs before building anything. Its ID set is a superset of
 * DialogSelectLamp2Binding's, adding iv_cds, rl_select_state and tv_lamp_state, so a layout built
 * for the smaller binding fails this one at iv_cds.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DialogSelectLampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCds;

  @NonNull
  public final ImageView ivSearchCancel;

  @NonNull
  public final RelativeLayout rlSelectState;

  @NonNull
  public final RecyclerView rvLamps;

  @NonNull
  public final TextView tvConditionDes;

  @NonNull
  public final TextView tvLampState;

  @NonNull
  public final TextView tvSelect;

  private DialogSelectLampBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCds,
      @NonNull ImageView ivSearchCancel, @NonNull RelativeLayout rlSelectState,
      @NonNull RecyclerView rvLamps, @NonNull TextView tvConditionDes,
      @NonNull TextView tvLampState, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.ivCds = ivCds;
    this.ivSearchCancel = ivSearchCancel;
    this.rlSelectState = rlSelectState;
    this.rvLamps = rvLamps;
    this.tvConditionDes = tvConditionDes;
    this.tvLampState = tvLampState;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLampBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params from a parent and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens afterwards through addView so that the value passed to bind is the
    // inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_select_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLampBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Bind performs up to seven lookups, from iv_cds through tv_select. It stops at the first
      // null, so later IDs are not searched once one fails.
      id = R.id.iv_cds;
      ImageView ivCds = ViewBindings.findChildViewById(rootView, id);
      if (ivCds == null) {
        break missingId;
      }

      id = R.id.iv_search_cancel;
      ImageView ivSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchCancel == null) {
        break missingId;
      }

      id = R.id.rl_select_state;
      RelativeLayout rlSelectState = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectState == null) {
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

      id = R.id.tv_lamp_state;
      TextView tvLampState = ViewBindings.findChildViewById(rootView, id);
      if (tvLampState == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two views of the same
      // type, such as ivCds and ivSearchCancel or any of the three TextViews, would still compile.
      return new DialogSelectLampBinding((LinearLayout) rootView, ivCds, ivSearchCancel,
          rlSelectState, rvLamps, tvConditionDes, tvLampState, tvSelect);
    }
    // Resolves the failed ID to a readable name. This call itself throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
