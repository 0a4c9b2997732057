/*
 * Binds the dialog_add_loading layout: a LinearLayout root with a ProgressBar and two TextViews.
 * inflate creates the tree and delegates to bind. bind casts the root, resolves the three children
 * by id in a fixed order and builds the binding. Any missing child aborts with a
 * NullPointerException naming its id.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DialogAddLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLoadingView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView tvAccessCount;

  @NonNull
  public final TextView tvAddTip;

  private DialogAddLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLoadingView, @NonNull ProgressBar progressBar1,
      @NonNull TextView tvAccessCount, @NonNull TextView tvAddTip) {
    this.rootView = rootView;
    this.dialogLoadingView = dialogLoadingView;
    this.progressBar1 = progressBar1;
    this.tvAccessCount = tvAccessCount;
    this.tvAddTip = tvAddTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params because attachToRoot is false. Attachment
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLoadingBinding bind(@NonNull View rootView) {
    // The root layout itself is also exposed as dialogLoadingView.
    LinearLayout dialogLoadingView = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even if every child exists. findChildViewById searches only below the
    // root, which is why the root's own view is taken directly rather than looked up.
    int id;
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.tv_access_count;
      TextView tvAccessCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessCount == null) {
        break missingId;
      }

      id = R.id.tv_add_tip;
      TextView tvAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTip == null) {
        break missingId;
      }

      return new DialogAddLoadingBinding((LinearLayout) rootView, dialogLoadingView, progressBar1,
          tvAccessCount, tvAddTip);
    }
    // id still holds the last id tried, which is the first one not found. getResourceName turns it
    // into a form like package:id/tv_add_tip for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
