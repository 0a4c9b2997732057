/*
 * Holds typed references to the views of the activity_mode_custom5 layout, so callers reach them
 * without their own lookups. Both inflate methods build the layout tree and hand its root to bind.
 * bind looks up twenty-six child views by resource ID, in a fixed order, and passes them with the
 * root to the private constructor. bind throws at the first ID it cannot find, so any instance it
 * returns has every field set. All fields are final and are assigned only once, in the
 * constructor.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.banner.Banner;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.customcomponent.Color2;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * Implementing ViewBinding lets code that only knows the interface call getRoot. With the
 * constructor private, bind (directly or through inflate) is the only way to get an instance.
 */
public final class ActivityModeCustom5Binding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view whose ID matches its name. The field is never null, because
   * bind refuses to build the object when any lookup fails.
   */
  @NonNull
  public final BallProgress ballProgress;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Color2 colorTemp;

  @NonNull
  public final DragViewTemp drag0;

  @NonNull
  public final DragViewLight drag1;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final ImageView ivTempBg;

  @NonNull
  public final LinearLayout llColorMenu;

  @NonNull
  public final LinearLayout llTempRoot;

  @NonNull
  public final LinearLayout llWhiteRoot;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlLight;

  @NonNull
  public final RelativeLayout rlMode;

  @NonNull
  public final RelativeLayout rlTemp;

  @NonNull
  public final RelativeLayout rlTempValue;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvSmartConfirm;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTempValue1;

  @NonNull
  public final TextView tvTempValue2;

  @NonNull
  public final TextView tvView;

  /**
   * Reached only from bind, which has already null-checked every argument. It stores the
   * references as given, with no checks of its own.
   */
  private ActivityModeCustom5Binding(@NonNull ConstraintLayout rootView,
      @NonNull BallProgress ballProgress, @NonNull Banner banner, @NonNull Color2 colorTemp,
      @NonNull DragViewTemp drag0, @NonNull DragViewLight drag1, @NonNull SuperDialogEditText editTv,
      @NonNull ImageView iv22, @NonNull ImageView ivTempBg, @NonNull LinearLayout llColorMenu,
      @NonNull LinearLayout llTempRoot, @NonNull LinearLayout llWhiteRoot, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RadioGroup rg, @NonNull RelativeLayout rlLight,
      @NonNull RelativeLayout rlMode, @NonNull RelativeLayout rlTemp,
      @NonNull RelativeLayout rlTempValue, @NonNull TextView tvComplete, @NonNull TextView tvCopy,
      @NonNull TextView tvMode, @NonNull TextView tvSmartConfirm, @NonNull TextView tvSource,
      @NonNull TextView tvTempValue1, @NonNull TextView tvTempValue2, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ballProgress = ballProgress;
    this.banner = banner;
    this.colorTemp = colorTemp;
    this.drag0 = drag0;
    this.drag1 = drag1;
    this.editTv = editTv;
    this.iv22 = iv22;
    this.ivTempBg = ivTempBg;
    this.llColorMenu = llColorMenu;
    this.llTempRoot = llTempRoot;
    this.llWhiteRoot = llWhiteRoot;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rlLight = rlLight;
    this.rlMode = rlMode;
    this.rlTemp = rlTemp;
    this.rlTempValue = rlTempValue;
    this.tvComplete = tvComplete;
    this.tvCopy = tvCopy;
    this.tvMode = tvMode;
    this.tvSmartConfirm = tvSmartConfirm;
    this.tvSource = tvSource;
    this.tvTempValue1 = tvTempValue1;
    this.tvTempValue2 = tvTempValue2;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeCustom5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeCustom5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, because LayoutInflater.inflate returns
    // the parent when attaching and bind needs the layout's own root. Passing parent still lets
    // the root's layout params be built from it.
    View root = inflater.inflate(R.layout.activity_mode_custom5, parent, false);
    // Attaching is done by hand after inflating, which adds the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeCustom5Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID that
    // failed. The message after the block needs that ID.
    int id;
    // Every failed lookup breaks out of this block, which skips the return and falls through to
    // the throw. A break also skips all later lookups, so only the first missing view is reported.
    missingId: {
      id = R.id.ball_progress;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // Its generic return type is taken from the variable, so a view with this ID but of another
      // class raises ClassCastException instead of giving null.
      BallProgress ballProgress = ViewBindings.findChildViewById(rootView, id);
      if (ballProgress == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.color_temp;
      Color2 colorTemp = ViewBindings.findChildViewById(rootView, id);
      if (colorTemp == null) {
        break missingId;
      }

      id = R.id.drag0;
      DragViewTemp drag0 = ViewBindings.findChildViewById(rootView, id);
      if (drag0 == null) {
        break missingId;
      }

      id = R.id.drag1;
      DragViewLight drag1 = ViewBindings.findChildViewById(rootView, id);
      if (drag1 == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.iv22;
      ImageView iv22 = ViewBindings.findChildViewById(rootView, id);
      if (iv22 == null) {
        break missingId;
      }

      id = R.id.iv_temp_bg;
      ImageView ivTempBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTempBg == null) {
        break missingId;
      }

      id = R.id.ll_color_menu;
      LinearLayout llColorMenu = ViewBindings.findChildViewById(rootView, id);
      if (llColorMenu == null) {
        break missingId;
      }

      id = R.id.ll_temp_root;
      LinearLayout llTempRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTempRoot == null) {
        break missingId;
      }

      id = R.id.ll_white_root;
      LinearLayout llWhiteRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWhiteRoot == null) {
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

      id = R.id.rl_light;
      RelativeLayout rlLight = ViewBindings.findChildViewById(rootView, id);
      if (rlLight == null) {
        break missingId;
      }

      id = R.id.rl_mode;
      RelativeLayout rlMode = ViewBindings.findChildViewById(rootView, id);
      if (rlMode == null) {
        break missingId;
      }

      id = R.id.rl_temp;
      RelativeLayout rlTemp = ViewBindings.findChildViewById(rootView, id);
      if (rlTemp == null) {
        break missingId;
      }

      id = R.id.rl_temp_value;
      RelativeLayout rlTempValue = ViewBindings.findChildViewById(rootView, id);
      if (rlTempValue == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_smart_confirm;
      TextView tvSmartConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartConfirm == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_temp_value1;
      TextView tvTempValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTempValue1 == null) {
        break missingId;
      }

      id = R.id.tv_temp_value2;
      TextView tvTempValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTempValue2 == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityModeCustom5Binding((ConstraintLayout) rootView, ballProgress, banner,
          colorTemp, drag0, drag1, editTv, iv22, ivTempBg, llColorMenu, llTempRoot, llWhiteRoot,
          rb1, rb2, rg, rlLight, rlMode, rlTemp, rlTempValue, tvComplete, tvCopy, tvMode,
          tvSmartConfirm, tvSource, tvTempValue1, tvTempValue2, tvView);
    }
    // Suppose rb2 is absent but every earlier ID is present. id then still holds R.id.rb2, and
    // getResourceName turns it into a full name in package:type/entry form ending in id/rb2.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. It surfaces at whichever inflate or
    // bind call started the lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
