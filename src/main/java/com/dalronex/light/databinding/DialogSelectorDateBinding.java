/*
 * Binds the dialog_selector_date layout, which combines a DateWheelLayout, two RadioButtons, a
 * RadioGroup and a TextView. As in the other bindings, inflate feeds bind, and only bind calls the
 * private constructor after every required ID is found under the root. DateWheelLayout comes from
 * a separate picker package, so the layout inflates only where that class is on the classpath.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;

public final class DialogSelectorDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DateWheelLayout pickerDuration;

  /**
   * rb1 and rb2 are looked up on their own under the root, not through rg, so a missing button is
   * reported by its own ID.
   */
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvSelect;

  private DialogSelectorDateBinding(@NonNull LinearLayout rootView,
      @NonNull DateWheelLayout pickerDuration, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioGroup rg, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.pickerDuration = pickerDuration;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectorDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectorDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_selector_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectorDateBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // picker_duration is checked first. If the wheel and both buttons were absent, the message
      // would name picker_duration only.
      id = R.id.picker_duration;
      DateWheelLayout pickerDuration = ViewBindings.findChildViewById(rootView, id);
      if (pickerDuration == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Five children plus the cast root. The argument order matches the constructor's parameter
      // list, with rb1 before rb2.
      return new DialogSelectorDateBinding((LinearLayout) rootView, pickerDuration, rb1, rb2, rg,
          tvSelect);
    }
    // getResourceName needs a valid resource ID. The ID assigned just before the failed lookup
    // always comes from R.id, so it qualifies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
