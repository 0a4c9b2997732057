/*
 * Binds the dialog_gateway_refresh layout, a LinearLayout root holding a TimeWheelLayout picker
 * and a MyTextView. inflate creates the view tree and passes it to bind, which finds
 * picker_duration and then tv_complete. The binding is built only when both are present; the
 * constructor merely stores the results.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.MyTextView;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public final class DialogGatewayRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeWheelLayout pickerDuration;

  @NonNull
  public final MyTextView tvComplete;

  private DialogGatewayRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull TimeWheelLayout pickerDuration, @NonNull MyTextView tvComplete) {
    this.rootView = rootView;
    this.pickerDuration = pickerDuration;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGatewayRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGatewayRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gateway_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGatewayRefreshBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.picker_duration;
      // The result is assigned to a TimeWheelLayout variable, so a view with this id but a
      // different class throws ClassCastException rather than reaching the missing-view branch.
      TimeWheelLayout pickerDuration = rootView.findViewById(id);
      if (pickerDuration == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      MyTextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      return new DialogGatewayRefreshBinding((LinearLayout) rootView, pickerDuration, tvComplete);
    }
    // For a missing tv_complete, the message ends with that id's full resource name in
    // package:id/tv_complete form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
