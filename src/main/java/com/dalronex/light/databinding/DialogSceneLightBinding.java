/*
 * Wraps the views of the dialog_scene_light layout in typed, final fields so callers skip repeated
 * findViewById calls. Both inflate overloads end in bind. Bind looks up the five required child
 * views by ID in a fixed order and calls the private constructor only after all are found, so each
 * instance holds non-null references. A missing view stops binding with a NullPointerException
 * that names its resource. A root that is not a LinearLayout fails the cast in bind.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dragview.DragView;

public final class DialogSceneLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BallProgress ballProgress;

  @NonNull
  public final DragView drag1;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvTitle;

  private DialogSceneLightBinding(@NonNull LinearLayout rootView, @NonNull BallProgress ballProgress,
      @NonNull DragView drag1, @NonNull ImageView ivIcon, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ballProgress = ballProgress;
    this.drag1 = drag1;
    this.ivIcon = ivIcon;
    this.rlRoot = rlRoot;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSceneLightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater applies no parent-derived layout params to the root, so the
    // caller must place it in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSceneLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is left false so that inflate returns the layout's own root, not the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_scene_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSceneLightBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ball_progress;
      BallProgress ballProgress = ViewBindings.findChildViewById(rootView, id);
      if (ballProgress == null) {
        break missingId;
      }

      id = R.id.drag1;
      DragView drag1 = ViewBindings.findChildViewById(rootView, id);
      if (drag1 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // layout's top-level element is not a LinearLayout.
      return new DialogSceneLightBinding((LinearLayout) rootView, ballProgress, drag1, ivIcon,
          rlRoot, tvTitle);
    }
    // getResourceName gives the name in package:type/entry form. If both drag1 and tv_title are
    // absent, the message ends in id/drag1, because drag1 is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
