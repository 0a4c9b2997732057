/*
 * Binds the item_smart_lamps_select layout, a LinearLayout root with a check box, an icon and a
 * name label. inflate hands the new tree to bind, which resolves the three children in order and
 * throws on the first one that is missing. llItemRoot is the root itself, so llItemRoot and
 * getRoot return the same object.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemSmartLampsSelectBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object as llItemRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkLamp;

  @NonNull
  public final ImageView ivLampIcon;

  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final TextView tvLampName;

  private ItemSmartLampsSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkLamp,
      @NonNull ImageView ivLampIcon, @NonNull LinearLayout llItemRoot,
      @NonNull TextView tvLampName) {
    this.rootView = rootView;
    this.checkLamp = checkLamp;
    this.ivLampIcon = ivLampIcon;
    this.llItemRoot = llItemRoot;
    this.tvLampName = tvLampName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartLampsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartLampsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView does the attaching and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_lamps_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartLampsSelectBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the ID of the first absent view in id. If iv_lamp_icon is
    // missing, for example, the error names iv_lamp_icon and tv_lamp_name is skipped.
    missingId: {
      id = R.id.check_lamp;
      CheckBox checkLamp = ViewBindings.findChildViewById(rootView, id);
      if (checkLamp == null) {
        break missingId;
      }

      id = R.id.iv_lamp_icon;
      ImageView ivLampIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLampIcon == null) {
        break missingId;
      }

      // The root fills llItemRoot without a lookup. The cast runs only after check_lamp and
      // iv_lamp_icon were found, and throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llItemRoot = (LinearLayout) rootView;

      id = R.id.tv_lamp_name;
      TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
      if (tvLampName == null) {
        break missingId;
      }

      return new ItemSmartLampsSelectBinding((LinearLayout) rootView, checkLamp, ivLampIcon,
          llItemRoot, tvLampName);
    }
    // Converts the stored ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
