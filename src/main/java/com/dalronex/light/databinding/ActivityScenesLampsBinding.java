/*
 * Inflates or wraps the activity_scenes_lamps layout and binds seven descendant views beneath a
 * ConstraintLayout root into non-null fields. The bound views include a TimeWheelLayout from the
 * picker package and a SuperDialogEditText. Both inflate overloads inflate without attaching,
 * optionally add the root to a parent, and then call bind. bind looks up each id in alphabetical
 * order and throws on the first one that is absent.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * Instances exist only through bind, so each public field refers to a view that was present when
 * binding succeeded.
 */
public final class ActivityScenesLampsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final RelativeLayout llData1;

  @NonNull
  public final RelativeLayout llData2;

  @NonNull
  public final TimeWheelLayout pickerDuration;

  @NonNull
  public final TextView tvCollectCheck;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvSmartConfirm;

  /**
   * Two RelativeLayouts and three TextViews share types, so a swapped argument here compiles yet
   * binds the wrong view.
   */
  private ActivityScenesLampsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperDialogEditText editTv, @NonNull RelativeLayout llData1,
      @NonNull RelativeLayout llData2, @NonNull TimeWheelLayout pickerDuration,
      @NonNull TextView tvCollectCheck, @NonNull TextView tvComplete,
      @NonNull TextView tvSmartConfirm) {
    this.rootView = rootView;
    this.editTv = editTv;
    this.llData1 = llData1;
    this.llData2 = llData2;
    this.pickerDuration = pickerDuration;
    this.tvCollectCheck = tvCollectCheck;
    this.tvComplete = tvComplete;
    this.tvSmartConfirm = tvSmartConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScenesLampsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScenesLampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and passed
    // to bind.
    View root = inflater.inflate(R.layout.activity_scenes_lamps, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScenesLampsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If several views are absent, only the first in this alphabetical sequence is named; with
      // edit_tv and tv_complete both missing, edit_tv is reported.
      id = R.id.edit_tv;
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.ll_data1;
      RelativeLayout llData1 = ViewBindings.findChildViewById(rootView, id);
      if (llData1 == null) {
        break missingId;
      }

      id = R.id.ll_data2;
      RelativeLayout llData2 = ViewBindings.findChildViewById(rootView, id);
      if (llData2 == null) {
        break missingId;
      }

      id = R.id.picker_duration;
      // findChildViewById is generic, so a view of a different class under picker_duration fails
      // with ClassCastException at this assignment rather than being treated as missing.
      TimeWheelLayout pickerDuration = ViewBindings.findChildViewById(rootView, id);
      if (pickerDuration == null) {
        break missingId;
      }

      id = R.id.tv_collect_check;
      TextView tvCollectCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCheck == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_smart_confirm;
      TextView tvSmartConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartConfirm == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new ActivityScenesLampsBinding((ConstraintLayout) rootView, editTv, llData1, llData2,
          pickerDuration, tvCollectCheck, tvComplete, tvSmartConfirm);
    }
    // id holds the value whose lookup returned null, and getResourceName converts it into a
    // readable package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
