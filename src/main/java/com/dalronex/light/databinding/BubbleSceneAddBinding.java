/*
 * Binds the bubble_scene_add layout: a BubbleLayout root holding two text views and a plain View.
 * inflate builds the tree and calls bind, which resolves tv_add_device, tv_project_manager and
 * view1 in that order. bind returns a binding only if all three exist; otherwise it throws, naming
 * the first id that is absent.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daasuu.bl.BubbleLayout;
import com.dalronex.light.R;

public final class BubbleSceneAddBinding implements ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvProjectManager;

  /**
   * Held as a plain View, so a widget of any type with the view1 id satisfies the lookup.
   */
  @NonNull
  public final View view1;

  private BubbleSceneAddBinding(@NonNull BubbleLayout rootView,
      @NonNull TextView tvAddDevice, @NonNull TextView tvProjectManager, @NonNull View view1) {
    this.rootView = rootView;
    this.tvAddDevice = tvAddDevice;
    this.tvProjectManager = tvProjectManager;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleSceneAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleSceneAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then optionally added, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bubble_scene_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleSceneAddBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.tv_add_device;
      TextView tvAddDevice = rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_project_manager;
      TextView tvProjectManager = rootView.findViewById(id);
      if (tvProjectManager == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      return new BubbleSceneAddBinding((BubbleLayout) rootView, tvAddDevice, tvProjectManager,
          view1);
    }
    // Reached only through a break, so id holds the lookup that failed. For example, if
    // tv_project_manager is missing, tv_add_device has already passed and view1 is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
