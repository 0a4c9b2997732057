/*
 * Binds the activity_mcu_update2 layout, rooted in a ConstraintLayout, to eight required views: an
 * EditText, a CircleView and six TextViews. Data flows one way: inflate produces a view tree, bind
 * walks the ids in a fixed order, and the private constructor receives only non-null views. The
 * binding adds no behaviour beyond lookup. Reading the number field, driving the CircleView and
 * setting texts are left to whoever holds the fields.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public final class ActivityMcuUpdate2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only editable input in this binding; like the other fields it is final and set once in the
   * constructor.
   */
  @NonNull
  public final EditText etNum;

  @NonNull
  public final CircleView pbUpdate;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvMcuVersion;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvUpdateState;

  private ActivityMcuUpdate2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etNum,
      @NonNull CircleView pbUpdate, @NonNull TextView progress, @NonNull TextView tvDownload,
      @NonNull TextView tvFail, @NonNull TextView tvMcuVersion, @NonNull TextView tvOk,
      @NonNull TextView tvUpdateState) {
    this.rootView = rootView;
    this.etNum = etNum;
    this.pbUpdate = pbUpdate;
    this.progress = progress;
    this.tvDownload = tvDownload;
    this.tvFail = tvFail;
    this.tvMcuVersion = tvMcuVersion;
    this.tvOk = tvOk;
    this.tvUpdateState = tvUpdateState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMcuUpdate2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMcuUpdate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ConstraintLayout root, not the parent, comes back for bind.
    // The parent only supplies layout params here, and addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mcu_update2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMcuUpdate2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the view that was absent.
    // Once one lookup fails, the later ids are never checked.
    missingId: {
      id = R.id.et_num;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.pb_update;
      // R.id.pb_update is the same id used for a CircleView by ActivityMcuUpdateBinding and
      // ActivityMcuUpdateAllBinding.
      CircleView pbUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdate == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_mcu_version;
      TextView tvMcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMcuVersion == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_update_state;
      TextView tvUpdateState = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateState == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout. A tree inflated from another
      // layout fails here even when all the ids exist.
      return new ActivityMcuUpdate2Binding((ConstraintLayout) rootView, etNum, pbUpdate, progress,
          tvDownload, tvFail, tvMcuVersion, tvOk, tvUpdateState);
    }
    // Example: if only tv_ok is absent, six lookups pass, id stays R.id.tv_ok, tv_update_state is
    // never looked up, and the message carries the resource name for tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
