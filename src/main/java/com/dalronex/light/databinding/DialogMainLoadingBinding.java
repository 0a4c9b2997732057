/*
 * Binds the dialog_main_loading layout, a LinearLayout root containing a ProgressBar. bind looks
 * up only progressBar1 and uses the root itself as dialogLoadingView. As a result, the object
 * holds the same LinearLayout twice, once as rootView and once as that public field.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class DialogMainLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout dialogLoadingView;

  @NonNull
  public final ProgressBar progressBar1;

  private DialogMainLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLoadingView, @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.dialogLoadingView = dialogLoadingView;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_main_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainLoadingBinding bind(@NonNull View rootView) {
    // Taken from the root by cast rather than by lookup; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout dialogLoadingView = (LinearLayout) rootView;

    // progressBar1 is the only required child. With a single lookup there is no labeled block, and
    // the same id constant is used both for the search and for the error message.
    ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, R.id.progressBar1);
    if (progressBar1 == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progressBar1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogMainLoadingBinding((LinearLayout) rootView, dialogLoadingView, progressBar1);
  }
}
