/*
 * Holds typed references to the views of the item_project_speaker layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up each required child by id, stops at the first one that is absent and throws,
 * and otherwise hands every view to the private constructor. Every field is set once and never
 * changes. llRoot is the root view itself rather than a separate child, so llRoot and getRoot()
 * return the same object.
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
import androidx.viewbinding.ViewBinding;

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;

public final class ItemProjectSpeakerBinding implements ViewBinding {
  /**
   * Outermost view of the item; bind casts the passed view to RelativeLayout before storing it
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final ImageView ivLampIcon;

  @NonNull
  public final ImageView ivLampOffline;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Same object as rootView: bind fills it by casting the root instead of by an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlRight;

  /**
   * Swipe container type from the imported swipe menu library, looked up like any other child.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvLampName;

  private ItemProjectSpeakerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDot,
      @NonNull ImageView ivEditName, @NonNull ImageView ivLampIcon,
      @NonNull ImageView ivLampOffline, @NonNull LinearLayout llArrow,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRight,
      @NonNull RelativeLayout llRoot, @NonNull RelativeLayout rlEdit,
      @NonNull RelativeLayout rlRight, @NonNull EasySwipeMenuLayout swipeMenu,
      @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivEditName = ivEditName;
    this.ivLampIcon = ivLampIcon;
    this.ivLampOffline = ivLampOffline;
    this.llArrow = llArrow;
    this.llContent = llContent;
    this.llRight = llRight;
    this.llRoot = llRoot;
    this.rlEdit = rlEdit;
    this.rlRight = rlRight;
    this.swipeMenu = swipeMenu;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outermost view, the one a caller adds to a list or window.
    return rootView;
  }

  @NonNull
  public static ItemProjectSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching stays
    // false because inflate would then return the parent instead of the inflated root, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.item_project_speaker, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, as long as it is a RelativeLayout whose
   * subtree holds all eleven looked-up ids.
   */
  @NonNull
  public static ItemProjectSpeakerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_edit_name;
      ImageView ivEditName = rootView.findViewById(id);
      if (ivEditName == null) {
        break missingId;
      }

      id = R.id.iv_lamp_icon;
      ImageView ivLampIcon = rootView.findViewById(id);
      if (ivLampIcon == null) {
        break missingId;
      }

      id = R.id.iv_lamp_offline;
      ImageView ivLampOffline = rootView.findViewById(id);
      if (ivLampOffline == null) {
        break missingId;
      }

      id = R.id.ll_arrow;
      LinearLayout llArrow = rootView.findViewById(id);
      if (llArrow == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      // Needs no lookup because it is the root; a root of another type throws ClassCastException
      // here, before the later lookups run.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.rl_edit;
      RelativeLayout rlEdit = rootView.findViewById(id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = rootView.findViewById(id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.swipe_menu;
      EasySwipeMenuLayout swipeMenu = rootView.findViewById(id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.tv_lamp_name;
      TextView tvLampName = rootView.findViewById(id);
      if (tvLampName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument passed to the constructor is
      // non-null.
      return new ItemProjectSpeakerBinding((RelativeLayout) rootView, ivDot, ivEditName, ivLampIcon,
          ivLampOffline, llArrow, llContent, llRight, llRoot, rlEdit, rlRight, swipeMenu,
          tvLampName);
    }
    // Example: if iv_lamp_offline is absent, the first three lookups succeed and id still holds
    // R.id.iv_lamp_offline, so the message names that resource and the later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
