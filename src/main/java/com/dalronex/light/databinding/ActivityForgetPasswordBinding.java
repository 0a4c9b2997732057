/*
 * Binds the activity_forget_password layout, rooted in a NestedScrollView, to six typed child
 * views: four SuperDialogEditText inputs, a TextView and a CountdownButton. inflate creates the
 * view tree and passes its root to bind. bind returns an instance only when all six IDs resolve,
 * and otherwise throws a NullPointerException naming the first one missing.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CountdownButton;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SuperDialogEditText CodeNumber;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final SuperDialogEditText confirmPassword;

  @NonNull
  public final SuperDialogEditText email;

  /**
   * getCode is a CountdownButton, so the view under R.id.get_code must be that class or a
   * subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final CountdownButton getCode;

  @NonNull
  public final SuperDialogEditText password;

  /**
   * Called only from bind, with views already checked against null.
   */
  private ActivityForgetPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull SuperDialogEditText CodeNumber, @NonNull TextView confirm,
      @NonNull SuperDialogEditText confirmPassword, @NonNull SuperDialogEditText email,
      @NonNull CountdownButton getCode, @NonNull SuperDialogEditText password) {
    this.rootView = rootView;
    this.CodeNumber = CodeNumber;
    this.confirm = confirm;
    this.confirmPassword = confirmPassword;
    this.email = email;
    this.getCode = getCode;
    this.password = password;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, not the parent. The
    // next lines attach it when asked, and they need a non-null parent to do so.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Code_Number is checked first, so it is the ID reported whenever it is missing, whatever
      // else is also absent.
      id = R.id.Code_Number;
      SuperDialogEditText CodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (CodeNumber == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      SuperDialogEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.email;
      SuperDialogEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.get_code;
      CountdownButton getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.password;
      SuperDialogEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // All six views were found; the cast fails with ClassCastException if the root is not a
      // NestedScrollView.
      return new ActivityForgetPasswordBinding((NestedScrollView) rootView, CodeNumber, confirm,
          confirmPassword, email, getCode, password);
    }
    // Converts the ID held from the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
