/*
 * Holds typed references into the dialog_ads layout: a LinearLayout root with two ImageViews and a
 * CheckBox. Both inflate overloads end in bind, which finds each child by id and constructs the
 * binding only when all three exist.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DialogAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView ivAds;

  private DialogAdsBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull CheckBox check, @NonNull ImageView ivAds) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.check = check;
    this.ivAds = ivAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a parent that is passed gives layout params only. addView then
    // attaches on request, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run cancel, check, iv_ads in that order. When several are absent, only the first
      // in this order is reported: missing check and iv_ads yields an error for check.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.iv_ads;
      ImageView ivAds = ViewBindings.findChildViewById(rootView, id);
      if (ivAds == null) {
        break missingId;
      }

      // The cast is reached only after all children are found, so a non-LinearLayout root throws
      // ClassCastException rather than the missing-view error.
      return new DialogAdsBinding((LinearLayout) rootView, cancel, check, ivAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
