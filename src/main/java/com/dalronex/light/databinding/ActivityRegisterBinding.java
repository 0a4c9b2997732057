/*
 * Inflates or adopts the register screen layout and looks up ten views by id, exposing them as
 * typed final fields. Both inflate overloads end in bind. bind is the only caller of the private
 * constructor, so an instance exists only when every listed view was found. The layout root must
 * be a NestedScrollView: bind casts it and getRoot returns it. Callers use getRoot as the screen
 * content and the public fields to read or wire the inputs, checkbox, countdown button and text
 * links.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CountdownButton;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SuperDialogEditText CodeNumber;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final SuperDialogEditText confirmPassword;

  @NonNull
  public final SuperDialogEditText email;

  @NonNull
  public final CountdownButton getCode;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final SuperDialogEditText nickname;

  @NonNull
  public final SuperDialogEditText password;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView tvProtocol;

  private ActivityRegisterBinding(@NonNull NestedScrollView rootView,
      @NonNull SuperDialogEditText CodeNumber, @NonNull CheckBox check,
      @NonNull SuperDialogEditText confirmPassword, @NonNull SuperDialogEditText email,
      @NonNull CountdownButton getCode, @NonNull LinearLayout llLogin,
      @NonNull SuperDialogEditText nickname, @NonNull SuperDialogEditText password,
      @NonNull TextView register, @NonNull TextView tvProtocol) {
    // Each argument was found non-null in bind before this runs, so the @NonNull fields hold for
    // the object's whole life.
    this.rootView = rootView;
    this.CodeNumber = CodeNumber;
    this.check = check;
    this.confirmPassword = confirmPassword;
    this.email = email;
    this.getCode = getCode;
    this.llLogin = llLogin;
    this.nickname = nickname;
    this.password = password;
    this.register = register;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the layout
    // root's own layout_* attributes do not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater always returns the layout's own root
    // rather than the parent. Attachment is left to addView below. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first one that finds nothing decides which id the
      // error reports.
      id = R.id.Code_Number;
      SuperDialogEditText CodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (CodeNumber == null) {
        // Breaking out of the labeled block skips the constructor, and id still holds the id that
        // failed.
        break missingId;
      }

      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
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

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.nickname;
      SuperDialogEditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.password;
      SuperDialogEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a root of another type throws
      // ClassCastException here.
      return new ActivityRegisterBinding((NestedScrollView) rootView, CodeNumber, check,
          confirmPassword, email, getCode, llLogin, nickname, password, register, tvProtocol);
    }
    // Reached only after a break. For example, if CodeNumber, check and confirmPassword are found
    // but email is not, id is R.id.email and the message ends with that entry in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
