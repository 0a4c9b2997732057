/*
 * Connects the dialog_dtl_duration layout to code. inflate creates the layout and passes its root
 * to bind. bind finds a TimeWheelLayout picker and two TextViews and keeps them, with the root, in
 * final public fields. The lookups run in a fixed order, and the first one that returns null ends
 * the search with a NullPointerException naming that view's resource.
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
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public final class DialogDtlDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeWheelLayout pickerDuration;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvTitle;

  private DialogDtlDurationBinding(@NonNull LinearLayout rootView,
      @NonNull TimeWheelLayout pickerDuration, @NonNull TextView tvComplete,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pickerDuration = pickerDuration;
    this.tvComplete = tvComplete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDtlDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDtlDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the root to it. The explicit addView below then attaches it, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_dtl_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDtlDurationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path, so no binding is constructed. id
    // then still names the view that failed, for example picker_duration if the picker is absent.
    missingId: {
      id = R.id.picker_duration;
      TimeWheelLayout pickerDuration = ViewBindings.findChildViewById(rootView, id);
      if (pickerDuration == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDtlDurationBinding((LinearLayout) rootView, pickerDuration, tvComplete,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
