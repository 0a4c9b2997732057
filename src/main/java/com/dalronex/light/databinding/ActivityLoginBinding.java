/*
 * Wraps the inflated login layout, whose root is a NestedScrollView, and holds typed references to
 * its seven required child views so callers skip repeated findViewById calls. Either inflate
 * overload builds the view tree from R.layout.activity_login and hands it to bind. bind resolves
 * every child by id and builds the instance through the private constructor. bind can also be
 * called directly on a tree that is already inflated. Construction is all-or-nothing: one absent
 * child makes bind throw instead of returning a partial binding.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final SuperDialogEditText email;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final SuperDialogEditText password;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvProtocol;

  private ActivityLoginBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnRegister,
      @NonNull CheckBox check, @NonNull SuperDialogEditText email,
      @NonNull TextView forgetPassword, @NonNull SuperDialogEditText password,
      @NonNull TextView tvNext, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.check = check;
    this.email = email;
    this.forgetPassword = forgetPassword;
    this.password = password;
    this.tvNext = tvNext;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and a
    // non-null parent still supplies layout params for it. Attaching is done by the explicit
    // addView below, which is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a null result breaks out of this labeled
    // block, id still holds the id of the first absent view. The lookups run in this fixed order,
    // and only that first absent view is reported.
    missingId: {
      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.email;
      SuperDialogEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.password;
      SuperDialogEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a NestedScrollView. A tree with any other root fails
      // here with ClassCastException, even after all seven lookups succeed.
      return new ActivityLoginBinding((NestedScrollView) rootView, btnRegister, check, email,
          forgetPassword, password, tvNext, tvProtocol);
    }
    // Example: if btn_register is found but check is not, id equals R.id.check, and the message
    // ends with a resource name of the form package:id/check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
