/*
 * Wraps the auto-set screen layout, whose root is a NestedScrollView, and keeps final references
 * to thirteen of its child views so callers can reach them without repeated lookups. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * pass an already inflated root straight to bind. bind finds every required child by id in a fixed
 * order. It either builds the binding or throws on the first id that is absent, so a returned
 * binding never holds a null view.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityAutoSetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same NestedScrollView that
   * bind received.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final TimeWheelLayout pickerDuration;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlControlLamp;

  @NonNull
  public final RelativeLayout rlOpenScene;

  @NonNull
  public final RelativeLayout rlSetTime;

  @NonNull
  public final TextView tvCollectCheck;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvSmartConfirm;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private ActivityAutoSetBinding(@NonNull NestedScrollView rootView,
      @NonNull SuperDialogEditText editTv, @NonNull ImageView ivArrow2,
      @NonNull TimeWheelLayout pickerDuration, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioGroup rg, @NonNull RelativeLayout rlControlLamp,
      @NonNull RelativeLayout rlOpenScene, @NonNull RelativeLayout rlSetTime,
      @NonNull TextView tvCollectCheck, @NonNull TextView tvConfirm, @NonNull TextView tvRepeat,
      @NonNull TextView tvSmartConfirm) {
    this.rootView = rootView;
    this.editTv = editTv;
    this.ivArrow2 = ivArrow2;
    this.pickerDuration = pickerDuration;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rlControlLamp = rlControlLamp;
    this.rlOpenScene = rlOpenScene;
    this.rlSetTime = rlSetTime;
    this.tvCollectCheck = tvCollectCheck;
    this.tvConfirm = tvConfirm;
    this.tvRepeat = tvRepeat;
    this.tvSmartConfirm = tvSmartConfirm;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself. The parent, when given,
    // only supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_auto_set, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and the ids are looked up in the newly inflated tree either
    // way.
    return bind(root);
  }

  @NonNull
  public static ActivityAutoSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each lookup writes its id to id before searching, so when a lookup returns null and the
    // block breaks, id names that view. For example, if edit_tv and iv_arrow2 are found but
    // picker_duration is not, the message names picker_duration and the later ids are never
    // checked.
    missingId: {
      id = R.id.edit_tv;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view matches.
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.picker_duration;
      TimeWheelLayout pickerDuration = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rl_control_lamp;
      RelativeLayout rlControlLamp = ViewBindings.findChildViewById(rootView, id);
      if (rlControlLamp == null) {
        break missingId;
      }

      id = R.id.rl_open_scene;
      RelativeLayout rlOpenScene = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenScene == null) {
        break missingId;
      }

      id = R.id.rl_set_time;
      RelativeLayout rlSetTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSetTime == null) {
        break missingId;
      }

      id = R.id.tv_collect_check;
      TextView tvCollectCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCheck == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_smart_confirm;
      TextView tvSmartConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartConfirm == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView. Any other root type fails here
      // with a ClassCastException even though every child was found.
      return new ActivityAutoSetBinding((NestedScrollView) rootView, editTv, ivArrow2,
          pickerDuration, rb1, rb2, rg, rlControlLamp, rlOpenScene, rlSetTime, tvCollectCheck,
          tvConfirm, tvRepeat, tvSmartConfirm);
    }
    // Reached only through a break, so id always holds the missing view's id. getResourceName
    // turns it into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
