/*
 * Binds a LoginActivity's next button, protocol text, email and password inputs and checkbox from
 * its layout. Clicks on the next, forget-password and register views all go to one onViewClicked
 * method, which tells them apart by view id. unbind nulls the five fields, detaches all three
 * listeners, and throws if it is called a second time.
 */
package com.dalronex.light.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The three view fields exist only so unbind can remove listeners; forget_password and
   * btn_register have no field on the activity at all.
   */
  private View tvNextView;

  private View forgetPasswordView;

  private View registerView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'"
    );
    // castView reuses the view already found for the listener, so tv_next is looked up once for
    // both the field and the click handler.
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProtocol =
        Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.etEmail =
        Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", SuperDialogEditText.class);
    target.etPassword =
        Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'",
            SuperDialogEditText.class);
    target.checkBox =
        Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    // The same local variable is reused for each clickable view, and each one is copied to its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Fails on a repeated call, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvProtocol = null;
    target.etEmail = null;
    target.etPassword = null;
    target.checkBox = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
