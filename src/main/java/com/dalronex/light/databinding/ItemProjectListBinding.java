/*
 * Binds the three views of the item_project_list layout, whose root is a LinearLayout. inflate
 * builds the tree and bind collects the views by id, throwing if one is missing.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemProjectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAreaItem;

  @NonNull
  public final TextView tvProjectName;

  /**
   * The declared type is plain View, so any view class in the layout under view_line can be
   * assigned.
   */
  @NonNull
  public final View viewLine;

  private ItemProjectListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAreaItem,
      @NonNull TextView tvProjectName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llAreaItem = llAreaItem;
    this.tvProjectName = tvProjectName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_project_list, parent, false);
    // parent is used for layout params at inflation, and the view is attached only here. A true
    // flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This reuses the root itself, so llAreaItem and getRoot return the same object. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llAreaItem = (LinearLayout) rootView;

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemProjectListBinding((LinearLayout) rootView, llAreaItem, tvProjectName,
          viewLine);
    }
    // id holds whichever of tv_project_name or view_line was looked up last, which is the missing
    // one, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
