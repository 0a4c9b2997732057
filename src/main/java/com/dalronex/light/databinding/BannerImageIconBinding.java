/*
 * Binds the banner_image_icon layout, whose RelativeLayout root is exposed both through getRoot
 * and as the rlRoot field. inflate builds the tree and calls bind, which finds the two image views
 * by id. bind either returns a complete binding or throws, naming the first view that is missing.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;

public final class BannerImageIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout rlRoot;

  private BannerImageIconBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivBg, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.image = image;
    this.ivBg = ivBg;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerImageIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerImageIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so a null parent is allowed when
    // attachToParent is false; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.banner_image_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerImageIconBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      // rl_root is not searched for: the root itself is reused, so rlRoot and getRoot always
      // return the same object. A root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new BannerImageIconBinding((RelativeLayout) rootView, image, ivBg, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
