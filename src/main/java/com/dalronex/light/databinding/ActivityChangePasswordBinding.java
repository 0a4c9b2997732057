/*
 * Binds the change-password layout, a LinearLayout root with three SuperDialogEditText fields and
 * one TextView. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * confirm_password, new_password, old_password and tv_next in that order and throws a
 * NullPointerException naming the first one that is absent.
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

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperDialogEditText confirmPassword;

  @NonNull
  public final SuperDialogEditText newPassword;

  @NonNull
  public final SuperDialogEditText oldPassword;

  @NonNull
  public final TextView tvNext;

  /**
   * Private so that only bind creates instances, after every view has been checked for null.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull SuperDialogEditText confirmPassword, @NonNull SuperDialogEditText newPassword,
      @NonNull SuperDialogEditText oldPassword, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.newPassword = newPassword;
    this.oldPassword = oldPassword;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the view; parent only supplies layout params, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // If confirm_password is missing, id is still R.id.confirm_password when the block exits. That
    // name appears in the message whether or not the other three exist, since they are never
    // searched.
    missingId: {
      id = R.id.confirm_password;
      SuperDialogEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.new_password;
      SuperDialogEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.old_password;
      SuperDialogEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, confirmPassword,
          newPassword, oldPassword, tvNext);
    }
    // Only a break leads here, so id is the missing view's id, converted to its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
