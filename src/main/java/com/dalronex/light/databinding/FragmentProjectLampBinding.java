/*
 * Binds the fragment_project_lamp layout, whose LinearLayout root must hold a CustomRecyclerView
 * with id rv_group_lamps. inflate builds the tree and passes it to bind. bind either finds that
 * view and wraps it with the root, or throws naming the missing id.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

public final class FragmentProjectLampBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView rvGroupLamps;

  private FragmentProjectLampBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView rvGroupLamps) {
    this.rootView = rootView;
    this.rvGroupLamps = rvGroupLamps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view. Attaching, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_project_lamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectLampBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv_group_lamps;
      // There is only one lookup here, so a missing rv_group_lamps is the only case that reaches
      // the throw below. A view of another class at this id fails with ClassCastException instead.
      CustomRecyclerView rvGroupLamps = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupLamps == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked only after the child was found.
      return new FragmentProjectLampBinding((LinearLayout) rootView, rvGroupLamps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
