/*
 * Binds the activity_identify_lamps layout to fourteen typed view fields plus its ConstraintLayout
 * root. inflate creates the view tree from the layout and hands it to bind, which looks up each
 * view by ID in a fixed order and builds the binding only if all fourteen are found. The first
 * lookup that returns null stops the search and throws a NullPointerException naming that ID. So a
 * layout change that drops or renames any of these views fails at bind time rather than later.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.MyTextView;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public final class ActivityIdentifyLampsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TimeWheelLayout pickerDuration;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlSelectIdentify;

  @NonNull
  public final RelativeLayout rlSelectScene;

  @NonNull
  public final RelativeLayout rlSelectState;

  @NonNull
  public final MyTextView tvComplete;

  @NonNull
  public final TextView tvIdentifyState;

  @NonNull
  public final TextView tvSceneContent1;

  @NonNull
  public final TextView tvSceneContent2;

  @NonNull
  public final TextView tvSceneTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityIdentifyLampsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMode, @NonNull ImageView ivTip, @NonNull TimeWheelLayout pickerDuration,
      @NonNull RadioButton rb1, @NonNull RadioButton rb2, @NonNull RadioGroup rg,
      @NonNull RelativeLayout rlSelectIdentify, @NonNull RelativeLayout rlSelectScene,
      @NonNull RelativeLayout rlSelectState, @NonNull MyTextView tvComplete,
      @NonNull TextView tvIdentifyState, @NonNull TextView tvSceneContent1,
      @NonNull TextView tvSceneContent2, @NonNull TextView tvSceneTitle) {
    this.rootView = rootView;
    this.ivMode = ivMode;
    this.ivTip = ivTip;
    this.pickerDuration = pickerDuration;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rlSelectIdentify = rlSelectIdentify;
    this.rlSelectScene = rlSelectScene;
    this.rlSelectState = rlSelectState;
    this.tvComplete = tvComplete;
    this.tvIdentifyState = tvIdentifyState;
    this.tvSceneContent1 = tvSceneContent1;
    this.tvSceneContent2 = tvSceneContent2;
    this.tvSceneTitle = tvSceneTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentifyLampsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; with no parent, the inflater cannot build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentifyLampsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params, and attaching
    // happens below if asked.
    View root = inflater.inflate(R.layout.activity_identify_lamps, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentifyLampsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so when a break leaves this block, id names the view that was
    // missing.
    missingId: {
      id = R.id.iv_mode;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type, so a view of another class under this ID throws ClassCastException instead of
      // breaking out.
      ImageView ivMode = rootView.findViewById(id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.picker_duration;
      // The picker is a custom TimeWheelLayout, so its XML element must be that class or a
      // subclass for the cast here to hold.
      TimeWheelLayout pickerDuration = rootView.findViewById(id);
      if (pickerDuration == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = rootView.findViewById(id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.rl_select_identify;
      RelativeLayout rlSelectIdentify = rootView.findViewById(id);
      if (rlSelectIdentify == null) {
        break missingId;
      }

      id = R.id.rl_select_scene;
      RelativeLayout rlSelectScene = rootView.findViewById(id);
      if (rlSelectScene == null) {
        break missingId;
      }

      id = R.id.rl_select_state;
      RelativeLayout rlSelectState = rootView.findViewById(id);
      if (rlSelectState == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      // tv_complete must be a MyTextView, not a plain TextView, for this typed lookup to succeed.
      MyTextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_identify_state;
      TextView tvIdentifyState = rootView.findViewById(id);
      if (tvIdentifyState == null) {
        break missingId;
      }

      id = R.id.tv_scene_content1;
      TextView tvSceneContent1 = rootView.findViewById(id);
      if (tvSceneContent1 == null) {
        break missingId;
      }

      id = R.id.tv_scene_content2;
      TextView tvSceneContent2 = rootView.findViewById(id);
      if (tvSceneContent2 == null) {
        break missingId;
      }

      id = R.id.tv_scene_title;
      TextView tvSceneTitle = rootView.findViewById(id);
      if (tvSceneTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. Casting rootView to ConstraintLayout
      // throws ClassCastException if the layout's root element is another type.
      return new ActivityIdentifyLampsBinding((ConstraintLayout) rootView, ivMode, ivTip,
          pickerDuration, rb1, rb2, rg, rlSelectIdentify, rlSelectScene, rlSelectState, tvComplete,
          tvIdentifyState, tvSceneContent1, tvSceneContent2, tvSceneTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
