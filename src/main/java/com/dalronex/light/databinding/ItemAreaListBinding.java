/*
 * Binds R.layout.item_area_list, whose root is a LinearLayout. inflate creates the root, and bind
 * resolves nine children by ID plus llAreaItem, which is the root itself rather than a looked-up
 * child. Any absent child makes bind throw with its resource name, so an instance exists only when
 * every field is set.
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
import androidx.viewbinding.ViewBindings;

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;

public final class ItemAreaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llArea;

  /**
   * Same object as rootView and getRoot(), because bind assigns the cast root here; changes
   * through either reference affect one view.
   */
  @NonNull
  public final LinearLayout llAreaItem;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final EasySwipeMenuLayout swipeMenu;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvShareFrom;

  @NonNull
  public final View viewLine;

  private ItemAreaListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llArea, @NonNull LinearLayout llAreaItem, @NonNull LinearLayout llRight,
      @NonNull RelativeLayout rlArrow, @NonNull RelativeLayout rlEdit,
      @NonNull RelativeLayout rlRight, @NonNull EasySwipeMenuLayout swipeMenu,
      @NonNull TextView tvAreaName, @NonNull TextView tvShareFrom, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llArea = llArea;
    this.llAreaItem = llAreaItem;
    this.llRight = llRight;
    this.rlArrow = rlArrow;
    this.rlEdit = rlEdit;
    this.rlRight = rlRight;
    this.swipeMenu = swipeMenu;
    this.tvAreaName = tvAreaName;
    this.tvShareFrom = tvShareFrom;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then calls addView on parent when attachToParent is true, so
   * parent must be non-null in that case; otherwise it only informs the root's layout parameters.
   */
  @NonNull
  public static ItemAreaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_area_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is overwritten before each search, so after a break it holds the ID that failed. With
   * iv_arrow, ll_area and ll_right present but rl_arrow missing, the exception names rl_arrow, and
   * the views after it are never searched.
   */
  @NonNull
  public static ItemAreaListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_area;
      LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      // No lookup here: the root is taken as llAreaItem directly. This cast throws
      // ClassCastException if the root is not a LinearLayout, before any later child is searched.
      LinearLayout llAreaItem = (LinearLayout) rootView;

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      RelativeLayout rlArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rl_right;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.swipe_menu;
      EasySwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      TextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      id = R.id.tv_share_from;
      TextView tvShareFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFrom == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root appears twice in the arguments, as
      // rootView and as llAreaItem.
      return new ItemAreaListBinding((LinearLayout) rootView, ivArrow, llArea, llAreaItem, llRight,
          rlArrow, rlEdit, rlRight, swipeMenu, tvAreaName, tvShareFrom, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
