/*
 * Connects a RegisterActivity to its layout. Eight required views are found by id and assigned to
 * the activity's fields, and clicks on get_code, register and ll_login all go to onViewClicked
 * through debouncing listeners. unbind clears the eight fields and removes the three listeners,
 * and a second unbind throws IllegalStateException.
 */
package com.dalronex.light.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CountdownButton;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These three fields are held only for unbind; register and ll_login have no matching activity
   * field, so these references are the only way to reach those views later.
   */
  private View getCodeButtonView;

  private View registerButtonView;

  private View loginLinkView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the lookup root, so this constructor suits calls made after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.tvProtocol =
        Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.email =
        Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", SuperDialogEditText.class);
    target.codeNumber =
        Utils.findRequiredViewAsType(source, R.id.Code_Number, "field 'codeNumber'", SuperDialogEditText.class);
    View view;
    // get_code is looked up once and used both for the getCode field, as a CountdownButton, and
    // for the click listener; castView throws if the layout holds a different view type at that
    // id.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", CountdownButton.class);
    getCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id makes findRequiredViewAsType throw, with the field name from the description
    // string in the message.
    target.nickname =
        Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", SuperDialogEditText.class);
    target.password =
        Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", SuperDialogEditText.class);
    target.confirmPassword =
        Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'",
            SuperDialogEditText.class);
    target.checkBox =
        Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    loginLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProtocol = null;
    target.email = null;
    target.codeNumber = null;
    target.getCode = null;
    target.nickname = null;
    target.password = null;
    target.confirmPassword = null;
    target.checkBox = null;

    // Listeners are removed after the fields are cleared; the stored views keep this possible even
    // though getCode is already null.
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    loginLinkView.setOnClickListener(null);
    loginLinkView = null;
  }
}
