/*
 * Binds the fragment_scenes layout. inflate builds R.layout.fragment_scenes and passes its root to
 * bind. bind finds eight child views by id, then passes them, with the root cast to
 * RelativeLayout, to the private constructor. The fields are final and set once, and a missing id
 * stops the lookup chain and throws with that id's name.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;

public final class FragmentScenesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemAdd;

  @NonNull
  public final LinearLayout llAdd;

  /**
   * Typed NestedScrollView, so the element with id ll_content must be that class or a subclass.
   * Otherwise bind fails with ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final NestedScrollView llContent;

  @NonNull
  public final LinearLayout llProjectList;

  @NonNull
  public final CustomRecyclerView rvSmart1;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvProjectName;

  /**
   * Only stores references, in the same order as the call at the end of bind. llAdd and
   * llProjectList share a type and could be swapped without a compile error.
   */
  private FragmentScenesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivItemAdd,
      @NonNull LinearLayout llAdd, @NonNull NestedScrollView llContent,
      @NonNull LinearLayout llProjectList, @NonNull CustomRecyclerView rvSmart1,
      @NonNull SmartRefreshLayout swipeLayout, @NonNull TextView tvAdd,
      @NonNull TextView tvProjectName) {
    this.rootView = rootView;
    this.ivItemAdd = ivItemAdd;
    this.llAdd = llAdd;
    this.llContent = llContent;
    this.llProjectList = llProjectList;
    this.rvSmart1 = rvSmart1;
    this.swipeLayout = swipeLayout;
    this.tvAdd = tvAdd;
    this.tvProjectName = tvProjectName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_scenes, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if tv_add is missing,
      // the six earlier views are found and the message names tv_add.
      id = R.id.iv_item_add;
      ImageView ivItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAdd == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_content;
      NestedScrollView llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_project_list;
      LinearLayout llProjectList = ViewBindings.findChildViewById(rootView, id);
      if (llProjectList == null) {
        break missingId;
      }

      id = R.id.rv_smart1;
      CustomRecyclerView rvSmart1 = ViewBindings.findChildViewById(rootView, id);
      if (rvSmart1 == null) {
        break missingId;
      }

      // This id is shared with fragment_project, and it must be a SmartRefreshLayout in both
      // layouts.
      id = R.id.swipeLayout;
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast is checked last.
      return new FragmentScenesBinding((RelativeLayout) rootView, ivItemAdd, llAdd, llContent,
          llProjectList, rvSmart1, swipeLayout, tvAdd, tvProjectName);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
