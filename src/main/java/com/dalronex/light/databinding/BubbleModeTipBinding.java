/*
 * Holds a typed reference to the tv_mode_tip text view of the bubble_mode_tip layout along with
 * its BubbleLayout root. inflate creates the tree and passes it to bind, which finds the text view
 * and either builds the binding or throws.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;
import com.dalronex.light.R;

public final class BubbleModeTipBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final TextView tvModeTip;

  private BubbleModeTipBinding(@NonNull BubbleLayout rootView, @NonNull TextView tvModeTip) {
    this.rootView = rootView;
    this.tvModeTip = tvModeTip;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleModeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a detached view; its layout parameters are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleModeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached here so the inflater returns the tip root; attaching, when asked for,
    // happens next.
    View root = inflater.inflate(R.layout.bubble_mode_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleModeTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A missing tv_mode_tip breaks out before the return, leaving id set for the error below.
    missingId: {
      id = R.id.tv_mode_tip;
      TextView tvModeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTip == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a BubbleLayout.
      return new BubbleModeTipBinding((BubbleLayout) rootView, tvModeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
