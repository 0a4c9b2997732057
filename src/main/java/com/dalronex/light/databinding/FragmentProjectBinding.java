/*
 * Binds the fragment_project layout to typed fields. inflate builds the tree from
 * R.layout.fragment_project and passes its root to bind. bind finds 14 child views by id in order,
 * then hands them, with the root cast to RelativeLayout, to the private constructor. The fields
 * are final and set once, so the object only mirrors the tree it was built from. Besides plain
 * widgets, the layout must supply a SmartRefreshLayout and a ViewPagerCompat at their ids.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.ViewPagerCompat;

public final class FragmentProjectBinding implements ViewBinding {
  /**
   * Top view of the layout, typed RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceAdd;

  @NonNull
  public final ImageView ivGatewayState;

  @NonNull
  public final ImageView ivItemAdd;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llProjectList;

  @NonNull
  public final RadioButton rbEnergy;

  @NonNull
  public final RadioButton rbLamp;

  @NonNull
  public final RadioGroup rgDeviceType;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final ViewPagerCompat vpProject;

  /**
   * Stores references only, and the argument order must match the call in bind. Same-typed
   * neighbours such as rbEnergy and rbLamp would swap without any compile error.
   */
  private FragmentProjectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeviceAdd, @NonNull ImageView ivGatewayState,
      @NonNull ImageView ivItemAdd, @NonNull LinearLayout llAdd, @NonNull LinearLayout llArea,
      @NonNull LinearLayout llProjectList, @NonNull RadioButton rbEnergy,
      @NonNull RadioButton rbLamp, @NonNull RadioGroup rgDeviceType,
      @NonNull SmartRefreshLayout swipeLayout, @NonNull TextView tvAdd,
      @NonNull TextView tvGroupName, @NonNull TextView tvProjectName,
      @NonNull ViewPagerCompat vpProject) {
    this.rootView = rootView;
    this.ivDeviceAdd = ivDeviceAdd;
    this.ivGatewayState = ivGatewayState;
    this.ivItemAdd = ivItemAdd;
    this.llAdd = llAdd;
    this.llArea = llArea;
    this.llProjectList = llProjectList;
    this.rbEnergy = rbEnergy;
    this.rbLamp = rbLamp;
    this.rgDeviceType = rgDeviceType;
    this.swipeLayout = swipeLayout;
    this.tvAdd = tvAdd;
    this.tvGroupName = tvGroupName;
    this.tvProjectName = tvProjectName;
    this.vpProject = vpProject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root, not parent.
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_project, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere. That root must be a RelativeLayout whose descendants
   * carry all 14 ids.
   */
  @NonNull
  public static FragmentProjectBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only the earliest absent id is
      // reported. For example, with rb_lamp and vp_project both missing, the message names rb_lamp
      // only.
      id = R.id.iv_device_add;
      ImageView ivDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceAdd == null) {
        break missingId;
      }

      id = R.id.iv_gateway_state;
      ImageView ivGatewayState = ViewBindings.findChildViewById(rootView, id);
      if (ivGatewayState == null) {
        break missingId;
      }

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

      id = R.id.ll_area;
      LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.ll_project_list;
      LinearLayout llProjectList = ViewBindings.findChildViewById(rootView, id);
      if (llProjectList == null) {
        break missingId;
      }

      id = R.id.rb_energy;
      RadioButton rbEnergy = ViewBindings.findChildViewById(rootView, id);
      if (rbEnergy == null) {
        break missingId;
      }

      id = R.id.rb_lamp;
      RadioButton rbLamp = ViewBindings.findChildViewById(rootView, id);
      if (rbLamp == null) {
        break missingId;
      }

      id = R.id.rg_device_type;
      RadioGroup rgDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rgDeviceType == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // A view with this id that is not a SmartRefreshLayout throws ClassCastException here rather
      // than reaching the missing-view error.
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.vp_project;
      ViewPagerCompat vpProject = ViewBindings.findChildViewById(rootView, id);
      if (vpProject == null) {
        break missingId;
      }

      // Reached only after all 14 views were found. The root cast is checked last, after every
      // child lookup.
      return new FragmentProjectBinding((RelativeLayout) rootView, ivDeviceAdd, ivGatewayState,
          ivItemAdd, llAdd, llArea, llProjectList, rbEnergy, rbLamp, rgDeviceType, swipeLayout,
          tvAdd, tvGroupName, tvProjectName, vpProject);
    }
    // Turns the saved id into its full resource name for the message. No binding object is created
    // on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
