/*
 * Binds the bubble_alpha_volume layout, whose root is a BubbleLayout, and exposes a BallProgress,
 * a DragView and an inner RelativeLayout. inflate creates the tree from the layout and delegates
 * to bind. bind checks the three ids in the order ball_progress, drag1, rl_root and stops at the
 * first one not found.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daasuu.bl.BubbleLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dragview.DragView;

public final class BubbleAlphaVolumeBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final BallProgress ballProgress;

  @NonNull
  public final DragView drag1;

  @NonNull
  public final RelativeLayout rlRoot;

  private BubbleAlphaVolumeBinding(@NonNull BubbleLayout rootView,
      @NonNull BallProgress ballProgress, @NonNull DragView drag1, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.ballProgress = ballProgress;
    this.drag1 = drag1;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleAlphaVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleAlphaVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation; the root is added to it
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.bubble_alpha_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleAlphaVolumeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.ball_progress;
      BallProgress ballProgress = rootView.findViewById(id);
      if (ballProgress == null) {
        break missingId;
      }

      id = R.id.drag1;
      DragView drag1 = rootView.findViewById(id);
      if (drag1 == null) {
        break missingId;
      }

      // rl_root is looked up like any other id rather than taken from the root, and the view it
      // finds must be a RelativeLayout.
      id = R.id.rl_root;
      RelativeLayout rlRoot = rootView.findViewById(id);
      if (rlRoot == null) {
        break missingId;
      }

      // The root is cast to BubbleLayout only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException, not as the missing-view error.
      return new BubbleAlphaVolumeBinding((BubbleLayout) rootView, ballProgress, drag1, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
