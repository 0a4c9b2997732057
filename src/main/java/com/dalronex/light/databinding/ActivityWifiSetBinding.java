/*
 * Wraps the activity_wifi_set layout in typed fields for its check box, list and text view, so
 * callers skip repeated id lookups. Both inflate overloads build the view tree and pass its root
 * to bind, the only caller of the private constructor. The fields are final and do not change
 * after construction.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityWifiSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkLamp;

  @NonNull
  public final RecyclerView rvWifi;

  @NonNull
  public final TextView tvMyWifi;

  private ActivityWifiSetBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkLamp,
      @NonNull RecyclerView rvWifi, @NonNull TextView tvMyWifi) {
    this.rootView = rootView;
    this.checkLamp = checkLamp;
    this.rvWifi = rvWifi;
    this.tvMyWifi = tvMyWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent; the
    // parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_wifi_set, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with id
    // still set to the id that failed.
    missingId: {
      id = R.id.check_lamp;
      CheckBox checkLamp = ViewBindings.findChildViewById(rootView, id);
      if (checkLamp == null) {
        break missingId;
      }

      id = R.id.rv_wifi;
      RecyclerView rvWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvWifi == null) {
        break missingId;
      }

      id = R.id.tv_my_wifi;
      TextView tvMyWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvMyWifi == null) {
        break missingId;
      }

      return new ActivityWifiSetBinding((ConstraintLayout) rootView, checkLamp, rvWifi, tvMyWifi);
    }
    // Only the first missing view is named: if check_lamp and rv_wifi are found but tv_my_wifi is
    // absent, id is R.id.tv_my_wifi and the message ends in a name like package:id/tv_my_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
