/*
 * Binds the activity_apn_set layout: a LinearLayout root with six EditText fields, et_apn1 to
 * et_apn6, and a tv_complete TextView. inflate creates the view tree and passes its root to bind.
 * bind looks up the seven views in order and either builds the binding or throws
 * NullPointerException naming the first ID it could not find. Callers reach the found views
 * through the public final fields.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityApnSetBinding implements ViewBinding {
  /**
   * Returned by getRoot; being private, the root is reached only through that ViewBinding method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etApn1;

  @NonNull
  public final EditText etApn2;

  @NonNull
  public final EditText etApn3;

  @NonNull
  public final EditText etApn4;

  @NonNull
  public final EditText etApn5;

  @NonNull
  public final EditText etApn6;

  @NonNull
  public final TextView tvComplete;

  /**
   * Only bind calls this private constructor, so every instance holds all seven found views.
   */
  private ActivityApnSetBinding(@NonNull LinearLayout rootView, @NonNull EditText etApn1,
      @NonNull EditText etApn2, @NonNull EditText etApn3, @NonNull EditText etApn4,
      @NonNull EditText etApn5, @NonNull EditText etApn6, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.etApn1 = etApn1;
    this.etApn2 = etApn2;
    this.etApn3 = etApn3;
    this.etApn4 = etApn4;
    this.etApn5 = etApn5;
    this.etApn6 = etApn6;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApnSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApnSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterward lets the parent supply layout parameters
    // during inflation without attaching the view twice.
    View root = inflater.inflate(R.layout.activity_apn_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApnSetBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first miss; if et_apn3 is absent, id holds
    // R.id.et_apn3 at the break, and the four later views are never searched.
    missingId: {
      id = R.id.et_apn1;
      EditText etApn1 = ViewBindings.findChildViewById(rootView, id);
      if (etApn1 == null) {
        break missingId;
      }

      id = R.id.et_apn2;
      EditText etApn2 = ViewBindings.findChildViewById(rootView, id);
      if (etApn2 == null) {
        break missingId;
      }

      id = R.id.et_apn3;
      EditText etApn3 = ViewBindings.findChildViewById(rootView, id);
      if (etApn3 == null) {
        break missingId;
      }

      id = R.id.et_apn4;
      EditText etApn4 = ViewBindings.findChildViewById(rootView, id);
      if (etApn4 == null) {
        break missingId;
      }

      id = R.id.et_apn5;
      EditText etApn5 = ViewBindings.findChildViewById(rootView, id);
      if (etApn5 == null) {
        break missingId;
      }

      id = R.id.et_apn6;
      EditText etApn6 = ViewBindings.findChildViewById(rootView, id);
      if (etApn6 == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another class throws ClassCastException
      // instead of the missing-view error.
      return new ActivityApnSetBinding((LinearLayout) rootView, etApn1, etApn2, etApn3, etApn4,
          etApn5, etApn6, tvComplete);
    }
    // getResourceName gives the package:type/name form, e.g. com.dalronex.light:id/et_apn3, so the
    // message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
