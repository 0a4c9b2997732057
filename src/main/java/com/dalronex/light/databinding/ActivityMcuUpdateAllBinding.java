/*
 * Binds the activity_mcu_update_all layout, whose root is a RelativeLayout, to seven required
 * children: a LinearLayout, a RecyclerView, a CircleView and four TextViews. The inflate overloads
 * create the tree and defer to bind. bind resolves every id in a fixed order and builds the
 * instance only if all are found; otherwise it throws with the name of the first absent id.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CircleView;

public final class ActivityMcuUpdateAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final CircleView pbUpdate;

  @NonNull
  public final TextView progress;

  /**
   * bind only locates this RecyclerView and sets no adapter or layout manager. Whoever holds the
   * binding must supply both before any items can show.
   */
  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvMcuVersion;

  @NonNull
  public final TextView tvUpdateState;

  private ActivityMcuUpdateAllBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHome, @NonNull CircleView pbUpdate, @NonNull TextView progress,
      @NonNull RecyclerView rvData, @NonNull TextView tvDownload, @NonNull TextView tvMcuVersion,
      @NonNull TextView tvUpdateState) {
    this.rootView = rootView;
    this.llHome = llHome;
    this.pbUpdate = pbUpdate;
    this.progress = progress;
    this.rvData = rvData;
    this.tvDownload = tvDownload;
    this.tvMcuVersion = tvMcuVersion;
    this.tvUpdateState = tvUpdateState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMcuUpdateAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, no attachment and no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMcuUpdateAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, so the RelativeLayout cast in
    // bind holds. When attachToParent is true, addView is called on parent, so a non-null parent
    // must be given.
    View root = inflater.inflate(R.layout.activity_mcu_update_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMcuUpdateAllBinding bind(@NonNull View rootView) {
    int id;
    // The order of the steps below decides which id is reported: the first null lookup breaks out
    // with id still holding that view's id.
    missingId: {
      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      // pb_update, progress, tv_download, tv_mcu_version and tv_update_state are the same ids that
      // ActivityMcuUpdateBinding looks up. Between the two layouts, only ll_home and rv_data
      // belong to this one alone.
      id = R.id.pb_update;
      CircleView pbUpdate = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdate == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_mcu_version;
      TextView tvMcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMcuVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_state;
      TextView tvUpdateState = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateState == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; the cast runs only after all seven children are
      // found.
      return new ActivityMcuUpdateAllBinding((RelativeLayout) rootView, llHome, pbUpdate, progress,
          rvData, tvDownload, tvMcuVersion, tvUpdateState);
    }
    // Example: if rv_data is absent, ll_home, pb_update and progress are found, id stays
    // R.id.rv_data, and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
