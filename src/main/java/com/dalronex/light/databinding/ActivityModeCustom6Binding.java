/*
 * Holds typed references to the views of the activity_mode_custom6 layout, whose root is a
 * LinearLayout. Either inflate method creates the layout tree and passes its root to bind. bind
 * fetches twenty-seven child views by resource ID in a fixed sequence and hands them, with the
 * root, to the private constructor. A missing ID stops bind with an exception naming that ID, so a
 * returned instance never has an unset field. The fields are final and are written only in the
 * constructor.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.banner.Banner;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.Color2;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar2;
import com.dalronex.light.ui.views.dragview.DragView2;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * Implements ViewBinding so code written against the interface can reach the root. The private
 * constructor leaves bind, called directly or via inflate, as the only source of instances.
 */
public final class ActivityModeCustom6Binding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. It is reachable from outside only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field holds the view with the matching ID. None can be null, since bind throws
   * before construction if any lookup comes back empty.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final Color2 colorMode;

  @NonNull
  public final DragView2 drag1;

  @NonNull
  public final DragView2 drag2;

  @NonNull
  public final DragView2 drag3;

  @NonNull
  public final EditText editTime;

  @NonNull
  public final SuperDialogEditText editTv;

  @NonNull
  public final ImageView iv22;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final LinearLayout llColorMenu;

  @NonNull
  public final LinearLayout llNight;

  @NonNull
  public final LinearLayout llPir;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlMode;

  @NonNull
  public final RelativeLayout rlModeTemp;

  /**
   * Found among the root's descendants like every other field. It is a RelativeLayout inside the
   * layout, not the LinearLayout held by rootView.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final DoubleSlideSeekBar slideRule;

  @NonNull
  public final DoubleSlideSeekBar2 slideRule2;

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
  public final TextView tvTemp;

  @NonNull
  public final TextView tvView;

  /**
   * Called only from bind after all twenty-seven views were found. It copies the references into
   * the fields without checking them again.
   */
  private ActivityModeCustom6Binding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull Color2 colorMode, @NonNull DragView2 drag1, @NonNull DragView2 drag2,
      @NonNull DragView2 drag3, @NonNull EditText editTime, @NonNull SuperDialogEditText editTv,
      @NonNull ImageView iv22, @NonNull ImageView ivMode, @NonNull LinearLayout llColorMenu,
      @NonNull LinearLayout llNight, @NonNull LinearLayout llPir, @NonNull RadioButton rb1,
      @NonNull RadioButton rb2, @NonNull RadioGroup rg, @NonNull RelativeLayout rlMode,
      @NonNull RelativeLayout rlModeTemp, @NonNull RelativeLayout rlRoot,
      @NonNull DoubleSlideSeekBar slideRule, @NonNull DoubleSlideSeekBar2 slideRule2,
      @NonNull TextView tvComplete, @NonNull TextView tvCopy, @NonNull TextView tvMode,
      @NonNull TextView tvSmartConfirm, @NonNull TextView tvSource, @NonNull TextView tvTemp,
      @NonNull TextView tvView) {
    this.rootView = rootView;
    this.banner = banner;
    this.colorMode = colorMode;
    this.drag1 = drag1;
    this.drag2 = drag2;
    this.drag3 = drag3;
    this.editTime = editTime;
    this.editTv = editTv;
    this.iv22 = iv22;
    this.ivMode = ivMode;
    this.llColorMenu = llColorMenu;
    this.llNight = llNight;
    this.llPir = llPir;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rlMode = rlMode;
    this.rlModeTemp = rlModeTemp;
    this.rlRoot = rlRoot;
    this.slideRule = slideRule;
    this.slideRule2 = slideRule2;
    this.tvComplete = tvComplete;
    this.tvCopy = tvCopy;
    this.tvMode = tvMode;
    this.tvSmartConfirm = tvSmartConfirm;
    this.tvSource = tvSource;
    this.tvTemp = tvTemp;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeCustom6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeCustom6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater.inflate, because with true it would return the parent
    // rather than the layout root that bind expects. Giving parent here still lets the root's
    // layout params be generated from it.
    View root = inflater.inflate(R.layout.activity_mode_custom6, parent, false);
    // When asked, the root is added by hand after inflation, which places it as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeCustom6Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it records the ID that was not found,
    // for the error message.
    int id;
    // A null lookup breaks out here, skipping the constructor call and falling through to the
    // throw. A break also ends the search early, so a layout with several missing IDs reports only
    // the first in this order.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the variable's type, so a view with this ID but of a different class raises
      // ClassCastException instead of giving null.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.color_mode;
      Color2 colorMode = ViewBindings.findChildViewById(rootView, id);
      if (colorMode == null) {
        break missingId;
      }

      id = R.id.drag1;
      DragView2 drag1 = ViewBindings.findChildViewById(rootView, id);
      if (drag1 == null) {
        break missingId;
      }

      id = R.id.drag2;
      DragView2 drag2 = ViewBindings.findChildViewById(rootView, id);
      if (drag2 == null) {
        break missingId;
      }

      id = R.id.drag3;
      DragView2 drag3 = ViewBindings.findChildViewById(rootView, id);
      if (drag3 == null) {
        break missingId;
      }

      id = R.id.edit_time;
      EditText editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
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

      id = R.id.iv_mode;
      ImageView ivMode = ViewBindings.findChildViewById(rootView, id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.ll_color_menu;
      LinearLayout llColorMenu = ViewBindings.findChildViewById(rootView, id);
      if (llColorMenu == null) {
        break missingId;
      }

      id = R.id.ll_night;
      LinearLayout llNight = ViewBindings.findChildViewById(rootView, id);
      if (llNight == null) {
        break missingId;
      }

      id = R.id.ll_pir;
      LinearLayout llPir = ViewBindings.findChildViewById(rootView, id);
      if (llPir == null) {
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

      id = R.id.rl_mode;
      RelativeLayout rlMode = ViewBindings.findChildViewById(rootView, id);
      if (rlMode == null) {
        break missingId;
      }

      id = R.id.rl_mode_temp;
      RelativeLayout rlModeTemp = ViewBindings.findChildViewById(rootView, id);
      if (rlModeTemp == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.slide_rule;
      DoubleSlideSeekBar slideRule = ViewBindings.findChildViewById(rootView, id);
      if (slideRule == null) {
        break missingId;
      }

      id = R.id.slide_rule2;
      DoubleSlideSeekBar2 slideRule2 = ViewBindings.findChildViewById(rootView, id);
      if (slideRule2 == null) {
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

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout. Another root type throws
      // ClassCastException even though every lookup succeeded.
      return new ActivityModeCustom6Binding((LinearLayout) rootView, banner, colorMode, drag1,
          drag2, drag3, editTime, editTv, iv22, ivMode, llColorMenu, llNight, llPir, rb1, rb2, rg,
          rlMode, rlModeTemp, rlRoot, slideRule, slideRule2, tvComplete, tvCopy, tvMode,
          tvSmartConfirm, tvSource, tvTemp, tvView);
    }
    // Suppose slide_rule2 is missing while every earlier ID is found. id still equals
    // R.id.slide_rule2, and getResourceName returns its full name in package:type/entry form
    // ending in id/slide_rule2.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so it needs no declaration. It reaches the
    // caller of inflate or bind directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
