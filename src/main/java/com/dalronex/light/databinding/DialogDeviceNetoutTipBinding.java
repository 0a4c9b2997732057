/*
 * Wraps the views of the dialog_device_netout_tip layout for typed access. inflate creates the
 * layout and hands its root to bind. bind looks up three required TextViews and stores them, with
 * the LinearLayout root, in final fields that callers read directly or through getRoot. If bind
 * cannot find a view, it throws a NullPointerException naming the first one missing.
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

public final class DialogDeviceNetoutTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvTip;

  private DialogDeviceNetoutTipBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull TextView tv, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.tv = tv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceNetoutTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed with false only so the root takes its layout params from it; attaching is a
   * separate addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogDeviceNetoutTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_device_netout_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceNetoutTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view. For
    // example, with confirm present but tv and tv_tip absent, the message names tv.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here.
      return new DialogDeviceNetoutTipBinding((LinearLayout) rootView, confirm, tv, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
