/*
 * Holds typed references to seven views of the item_share_list layout, including a swipe-menu
 * container and a rounded image view, under a LinearLayout root. Callers can inflate through
 * either inflate overload or pass an existing root to bind, and every path ends in bind. bind
 * looks up each ID under the root and throws if any is absent, so a constructed binding never
 * holds a missing view. No public field aliases the root; it is reachable only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.RoundImageView;

public final class ItemShareListBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout when bind builds the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvTip;

  /**
   * Declared as plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View viewLine;

  private ItemShareListBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView image,
      @NonNull LinearLayout llShare, @NonNull TextView name, @NonNull RelativeLayout rlRight,
      @NonNull EasySwipeMenuLayout swipeMenu, @NonNull TextView tvTip, @NonNull View viewLine) {
    this.rootView = rootView;
    this.image = image;
    this.llShare = llShare;
    this.name = name;
    this.rlRight = rlRight;
    this.swipeMenu = swipeMenu;
    this.tvTip = tvTip;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below so that it happens only when requested. That
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first absent view, with id still holding that view's ID
    // for the error message below. If rl_right is absent, for instance, swipe_menu, tv_tip and
    // view_line are never searched.
    missingId: {
      id = R.id.image;
      // The search covers the views under the root, not the root itself. A view found with this ID
      // must be a RoundImageView, or the assignment throws ClassCastException.
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.swipe_menu;
      // The swipe menu is a descendant of the root like the other views, so it is found by the
      // same lookup. A different class with this ID throws ClassCastException.
      EasySwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast happens only here, after all seven lookups succeeded. A root that is not a
      // LinearLayout therefore fails last, with ClassCastException.
      return new ItemShareListBinding((LinearLayout) rootView, image, llShare, name, rlRight,
          swipeMenu, tvTip, viewLine);
    }
    // Maps the failing ID to its resource name and throws, so inflating a layout that lacks a
    // required view fails immediately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
