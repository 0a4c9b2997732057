/*
 * Screen for resetting an account password with a verification code. The email field is prefilled
 * from UserManagement. The get_code button checks the email and asks the presenter to send a code,
 * and the confirm button checks all four fields before asking the presenter to reset the password.
 * The presenter then calls back: sendVeryCodeSucceed starts the button's countdown, and
 * forgetPasswordSucceed hands the username and new password back to the caller as the activity
 * result and closes the screen.
 */
package com.dalronex.light.ui.activity.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.user.ForgetPasswordPresenter;
import com.dalronex.light.mvp.pvicontract.user.IForgetPasswordContract;
import com.dalronex.light.ui.views.customcomponent.CountdownButton;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.LogUtils;

import java.util.Objects;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ForgetPasswordActivity extends BaseTitleMvpActivity<ForgetPasswordPresenter>
        implements IForgetPasswordContract.View {
    @BindView(R.id.email)
    SuperDialogEditText email;
    @BindView(R.id.Code_Number)
    SuperDialogEditText codeNumber;
    @BindView(R.id.get_code)
    CountdownButton getCode;
    @BindView(R.id.password)
    SuperDialogEditText password;
    @BindView(R.id.confirm_password)
    SuperDialogEditText confirmPassword;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }


    @Override
    public void beforeInit() {
        super.beforeInit();
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.ForgetPasswordActivity2));
        email.setText(UserManagement.getInstance().getUserName());
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }


    @OnClick({R.id.get_code, R.id.confirm})
    public void onViewClicked(View view) {
        // All four fields are read on every click, even though get_code uses only the email;
        // requireNonNull throws if an edit text reports null text.
        String emailStr = Objects.requireNonNull(email.getText()).toString();
        String passwordStr = Objects.requireNonNull(password.getText()).toString();
        String confirmPasswordStr = Objects.requireNonNull(confirmPassword.getText()).toString();
        String codeNumberStr = Objects.requireNonNull(codeNumber.getText()).toString();
        switch (view.getId()) {
            case R.id.get_code:
                if (TextUtils.isEmpty(emailStr)) {
                    showErrorToast(getString(R.string.ForgetPasswordActivity3));
                    return;
                }
                if (EditContentUtil.containsEmoji(emailStr)) {
                    ToastUtils.show(getString(R.string.toast_collect_5));
                    return;
                }
                // The trailing 1 is passed to the presenter unchanged; RegisterActivity passes 0
                // in its own send-code call.
                mPresenter.sendVeryCode(emailStr, 1);
                break;
            case R.id.confirm:
                // Checks run in a fixed order and stop at the first failure, so only one message
                // shows; for example, an empty code together with an empty password reports the
                // code.
                if (TextUtils.isEmpty(emailStr)) {
                    showErrorToast(getString(R.string.ForgetPasswordActivity3));
                    return;
                }
                if (TextUtils.isEmpty(codeNumberStr)) {
                    showErrorToast(getString(R.string.ForgetPasswordActivity5));
                    return;
                }

                if (TextUtils.isEmpty(passwordStr)) {
                    showErrorToast(getString(R.string.ForgetPasswordActivity6));
                    return;
                }
                if (TextUtils.isEmpty(confirmPasswordStr)) {
                    showErrorToast(getString(R.string.ForgetPasswordActivity7));
                    return;
                }
                // The confirm-password text is not checked for emoji itself, but the equality
                // check below rejects it unless it matches the emoji-free password.
                if (EditContentUtil.containsEmoji(emailStr) ||
                        EditContentUtil.containsEmoji(codeNumberStr) ||
                        EditContentUtil.containsEmoji(passwordStr)) {
                    ToastUtils.show(getString(R.string.toast_collect_5));
                    return;
                }
                if (!passwordStr.equals(confirmPasswordStr)) {
                    showErrorToast(getString(R.string.ForgetPasswordActivity8));
                    return;
                }
                // Both password fields are capped at 20 typed characters in initView, so this
                // check mostly catches short input; for example, a matching 5-character pair stops
                // here and a 6-character pair goes on to the presenter.
                if (passwordStr.length() < 6 || passwordStr.length() > 20) {
                    showErrorToast(getString(R.string.input_tip1));
                    return;
                }
                mPresenter.forgetPassword(emailStr, passwordStr, codeNumberStr);
                break;
        }
    }


    @Override
    public void forgetPasswordSucceed(String username, String password) {
        LogUtils.v(TAG, "重置账户密码成功！");
        showToast(getString(R.string.reset_success));
        // The new credentials go back in the userName and userPassword extras with RESULT_OK, so
        // only a caller that started this screen for a result receives them.
        Intent intent = new Intent();
        intent.putExtra("userName", username);
        intent.putExtra("userPassword", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void sendVeryCodeSucceed() {
        LogUtils.v(TAG, "下发验证码成功！");
        // The countdown starts only in this success callback, not when the button is clicked.
        getCode.start();
        showMsg(getString(R.string.ForgetPasswordActivity9));
    }
}
