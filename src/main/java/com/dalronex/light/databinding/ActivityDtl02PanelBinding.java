/*
 * Builds a typed holder for the activity_dtl02_panel layout, whose LinearLayout root must contain
 * twenty-four child views. These include four ImageViews, four LinearLayout sections, a RadioGroup
 * and two RadioButtons, two RelativeLayouts, a RecyclerView, several TextViews, and three views of
 * the app classes BallProgress, DragViewTemp and DragViewLight. Both inflate methods inflate the
 * layout and hand the root to bind, which can also be called alone on an already inflated tree.
 * bind looks up each view by ID in a fixed order and builds the holder through the private
 * constructor only if all of them exist. Otherwise it throws, naming the first ID it could not
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;

public final class ActivityDtl02PanelBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout to match the cast in bind. It is exposed only through
   * getRoot and is not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BallProgress ballProgress;

  @NonNull
  public final TextView baseTitleName;

  /**
   * The lookup is generic, so assigning its result to DragViewTemp here, and to DragViewLight and
   * BallProgress elsewhere, inserts a cast. The layout must declare these exact classes at these
   * IDs, or bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final DragViewTemp drag0;

  @NonNull
  public final DragViewLight drag1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMenu2;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final LinearLayout llMode2;

  @NonNull
  public final LinearLayout llScene;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  /**
   * R.id.rg is also used by ActivityEnergyBBinding. That causes no clash, because each bind
   * searches only below the root it is given.
   */
  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final RelativeLayout rlLight;

  @NonNull
  public final RelativeLayout rlTemp;

  /**
   * The binding only hands over this RecyclerView; nothing in this class sets an adapter or a
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView tvMode1;

  @NonNull
  public final TextView tvMode2;

  @NonNull
  public final TextView tvMode3;

  @NonNull
  public final TextView tvMode4;

  @NonNull
  public final TextView tvSceneTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Many parameters share a type, such as the four TextViews tvMode1 to tvMode4. Swapping two
   * arguments in the single call in bind would still compile and would silently bind the wrong
   * views, so keep that call in parameter order.
   */
  private ActivityDtl02PanelBinding(@NonNull LinearLayout rootView,
      @NonNull BallProgress ballProgress, @NonNull TextView baseTitleName,
      @NonNull DragViewTemp drag0, @NonNull DragViewLight drag1, @NonNull ImageView ivBack,
      @NonNull ImageView ivBack2, @NonNull ImageView ivMenu, @NonNull ImageView ivMenu2,
      @NonNull LinearLayout llHome, @NonNull LinearLayout llMode, @NonNull LinearLayout llMode2,
      @NonNull LinearLayout llScene, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioGroup rg, @NonNull RelativeLayout rlLight, @NonNull RelativeLayout rlTemp,
      @NonNull RecyclerView rvColor, @NonNull TextView tvMode1, @NonNull TextView tvMode2,
      @NonNull TextView tvMode3, @NonNull TextView tvMode4, @NonNull TextView tvSceneTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ballProgress = ballProgress;
    this.baseTitleName = baseTitleName;
    this.drag0 = drag0;
    this.drag1 = drag1;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivMenu = ivMenu;
    this.ivMenu2 = ivMenu2;
    this.llHome = llHome;
    this.llMode = llMode;
    this.llMode2 = llMode2;
    this.llScene = llScene;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rg = rg;
    this.rlLight = rlLight;
    this.rlTemp = rlTemp;
    this.rvColor = rvColor;
    this.tvMode1 = tvMode1;
    this.tvMode2 = tvMode2;
    this.tvMode3 = tvMode3;
    this.tvMode4 = tvMode4;
    this.tvSceneTime = tvSceneTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDtl02PanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent LayoutParams, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDtl02PanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root rather than the
    // parent. The parent only supplies LayoutParams, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_dtl02_panel, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout, or the final cast throws, and it must hold all
   * twenty-four IDs.
   */
  @NonNull
  public static ActivityDtl02PanelBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it names the view that failed. This order
      // therefore decides which ID is reported when several are missing. For example, if both
      // rv_color and ball_progress are absent, ball_progress is reported because it is checked
      // first.
      id = R.id.ball_progress;
      BallProgress ballProgress = ViewBindings.findChildViewById(rootView, id);
      if (ballProgress == null) {
        break missingId;
      }

      id = R.id.base_title_name;
      TextView baseTitleName = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleName == null) {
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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back2;
      ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_menu2;
      ImageView ivMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu2 == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_mode2;
      LinearLayout llMode2 = ViewBindings.findChildViewById(rootView, id);
      if (llMode2 == null) {
        break missingId;
      }

      id = R.id.ll_scene;
      LinearLayout llScene = ViewBindings.findChildViewById(rootView, id);
      if (llScene == null) {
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

      id = R.id.rl_temp;
      RelativeLayout rlTemp = ViewBindings.findChildViewById(rootView, id);
      if (rlTemp == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.tv_mode1;
      TextView tvMode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode1 == null) {
        break missingId;
      }

      id = R.id.tv_mode2;
      TextView tvMode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode2 == null) {
        break missingId;
      }

      id = R.id.tv_mode3;
      TextView tvMode3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode3 == null) {
        break missingId;
      }

      id = R.id.tv_mode4;
      TextView tvMode4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMode4 == null) {
        break missingId;
      }

      id = R.id.tv_scene_time;
      TextView tvSceneTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded, so every public field is non-null.
      return new ActivityDtl02PanelBinding((LinearLayout) rootView, ballProgress, baseTitleName,
          drag0, drag1, ivBack, ivBack2, ivMenu, ivMenu2, llHome, llMode, llMode2, llScene, rb1,
          rb2, rg, rlLight, rlTemp, rvColor, tvMode1, tvMode2, tvMode3, tvMode4, tvSceneTime,
          tvTitle);
    }
    // The thrown message ends with the full resource name, such as
    // "com.dalronex.light:id/tv_scene_time".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that does not match this class fail
    // immediately at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
