/*
 * Binds the main layout, whose root is a RelativeLayout, to eight required views and exposes each
 * as a non-null public field. The views are a FragmentContainerView, an ImageView, a TextView, a
 * RadioGroup and four RadioButtons. inflate loads R.layout.activity_main and passes the tree to
 * bind. bind checks all eight ids in a fixed order and only then calls the private constructor, so
 * a caller never receives a binding with a null field.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final RadioButton rbHomeMap;

  @NonNull
  public final RadioButton rbHomeScenes;

  @NonNull
  public final RadioButton rbHomeSystem;

  @NonNull
  public final RadioButton rbProject;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvDot;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ImageView ivDot,
      @NonNull RadioButton rbHomeMap, @NonNull RadioButton rbHomeScenes,
      @NonNull RadioButton rbHomeSystem, @NonNull RadioButton rbProject, @NonNull RadioGroup rg,
      @NonNull TextView tvDot) {
    this.rootView = rootView;
    this.container = container;
    this.ivDot = ivDot;
    this.rbHomeMap = rbHomeMap;
    this.rbHomeScenes = rbHomeScenes;
    this.rbHomeSystem = rbHomeSystem;
    this.rbProject = rbProject;
    this.rg = rg;
    this.tvDot = tvDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps inflate returning the RelativeLayout root
    // itself, which the cast in bind needs. Attachment is then done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns its result typed by the receiving variable. A view with this id
      // but a different class therefore fails with ClassCastException at the assignment instead of
      // returning null; only an absent view leads to the break.
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.rb_home_map;
      RadioButton rbHomeMap = ViewBindings.findChildViewById(rootView, id);
      if (rbHomeMap == null) {
        break missingId;
      }

      id = R.id.rb_home_scenes;
      RadioButton rbHomeScenes = ViewBindings.findChildViewById(rootView, id);
      if (rbHomeScenes == null) {
        break missingId;
      }

      id = R.id.rb_home_system;
      RadioButton rbHomeSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbHomeSystem == null) {
        break missingId;
      }

      id = R.id.rb_project;
      RadioButton rbProject = ViewBindings.findChildViewById(rootView, id);
      if (rbProject == null) {
        break missingId;
      }

      id = R.id.rg;
      // rg is looked up by its own id among rootView's descendants, so each radio button is found
      // independently of where it sits relative to the group.
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, container, ivDot, rbHomeMap,
          rbHomeScenes, rbHomeSystem, rbProject, rg, tvDot);
    }
    // Example: if every view is present except tv_dot, the earlier seven lookups succeed, id is
    // left at R.id.tv_dot, and the thrown message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
