/*
 * Binds the dialog_select_identify layout, a LinearLayout root holding a back ImageView, the
 * rv_lamps list, the tv_complete MyTextView, and the tv_empty and tv_mode_title text views. Both
 * inflate overloads end in bind, which looks up the five ids in declaration order. bind returns a
 * binding only when every id is found. On the first failed lookup it throws with that id's
 * resource name, and later ids are not checked.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.MyTextView;

public final class DialogSelectIdentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvLamps;

  @NonNull
  public final MyTextView tvComplete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvModeTitle;

  private DialogSelectIdentifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvLamps, @NonNull MyTextView tvComplete, @NonNull TextView tvEmpty,
      @NonNull TextView tvModeTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvLamps = rvLamps;
    this.tvComplete = tvComplete;
    this.tvEmpty = tvEmpty;
    this.tvModeTitle = tvModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done separately by addView.
    // This way bind always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_select_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectIdentifyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id tracks the current lookup. With tv_empty missing, iv_back, rv_lamps and tv_complete pass,
    // and the break leaves id at tv_empty, so tv_mode_title is never looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_lamps;
      RecyclerView rvLamps = rootView.findViewById(id);
      if (rvLamps == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      MyTextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_mode_title;
      TextView tvModeTitle = rootView.findViewById(id);
      if (tvModeTitle == null) {
        break missingId;
      }

      return new DialogSelectIdentifyBinding((LinearLayout) rootView, ivBack, rvLamps, tvComplete,
          tvEmpty, tvModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
