/*
 * Attaches the reset-password form's email, code, password and confirm fields to the activity, and
 * sends taps on the get-code button and the confirm view to onViewClicked. unbind reverses both
 * steps: it nulls the activity fields and removes the two listeners it installed.
 */
package com.dalronex.light.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.CountdownButton;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View getCodeView;
    private View confirmView;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", SuperDialogEditText.class);
        target.codeNumber = Utils.findRequiredViewAsType(source, R.id.Code_Number, "field 'codeNumber'", SuperDialogEditText.class);
        View view,view1;
        // The get-code view is both a field and a click source, so it is looked up once and then
        // cast to CountdownButton. castView throws if the layout holds a different class under
        // that id.
        view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
        // getCodeView keeps its own reference to the view because unbind nulls target.getCode
        // before it removes this listener.
        getCodeView = view1 = view;
        target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", CountdownButton.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", SuperDialogEditText.class);
        target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", SuperDialogEditText.class);
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, every later unbind call throws, so each binding instance can be
        // unbound only once.
        this.target = null;

        target.email = null;
        target.codeNumber = null;
        target.getCode = null;
        target.password = null;
        target.confirmPassword = null;

        getCodeView.setOnClickListener(null);
        getCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
