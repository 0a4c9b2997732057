/*
 * Change-password screen that sets the title, caps the two new-password fields at 20 characters
 * and validates the three entries when the button is tapped. Only input that passes every check
 * reaches the presenter, together with the current user name. The presenter reports success back
 * through changePasswordSucceed, which shows a toast and closes the screen. The field references
 * are filled in by ChangePasswordActivity_ViewBinding before they are used here.
 */
package com.dalronex.light.ui.activity.my;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.my.ChangePasswordPresenter;
import com.dalronex.light.mvp.pvicontract.my.IChangePasswordContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.LogUtils;

import java.util.Objects;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * @Description 修改密码
 */
public class ChangePasswordActivity extends BaseTitleMvpActivity<ChangePasswordPresenter> implements IChangePasswordContract.View {
    @BindView(R.id.old_password)
    SuperDialogEditText oldPassword;
    @BindView(R.id.new_password)
    SuperDialogEditText newPassword;
    @BindView(R.id.confirm_password)
    SuperDialogEditText confirmPassword;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.ChangePasswordActivity10));
        // The filter stops typing beyond 20 characters in both new-password fields. The
        // old-password field has no cap.
        newPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        confirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Letter spacing is widened only when SmartHomeApp.languageNum is 0.
        if (SmartHomeApp.languageNum == 0) {
            tvNext.setLetterSpacing(1.0F);
        }
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // requireNonNull throws NullPointerException if a field returns null text rather than an
        // empty string.
        String oldPwd = Objects.requireNonNull(oldPassword.getText()).toString();//原密码
        String newPwd = Objects.requireNonNull(newPassword.getText()).toString();//新密码
        String confirmPwd = Objects.requireNonNull(confirmPassword.getText()).toString();//确认密码

        if (TextUtils.isEmpty(oldPwd)) {
            showMsg(getString(R.string.ChangePasswordActivity3));
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showMsg(getString(R.string.ChangePasswordActivity4));
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            showMsg(getString(R.string.ChangePasswordActivity5));
            return;
        }
        //判断密码里是否含有表情
        if (EditContentUtil.containsEmoji(oldPwd) || EditContentUtil.containsEmoji(newPwd)) {
            ToastUtils.show(getString(R.string.toast_collect_5));
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showErrorToast(getString(R.string.ForgetPasswordActivity8));
            return;
        }
        // Checks run in a fixed order and stop at the first failure. A 5-character new password
        // that is also the old one gets the "same as old" message, not the length message.
        if (newPwd.equals(oldPwd)) {
            showErrorToast(getString(R.string.ChangePasswordActivity6));
            return;
        }
        // A password must be 6 to 20 characters. For example, "abc12" has length 5 and is
        // rejected. The 20 bound matches the input filter.
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            showErrorToast(getString(R.string.input_tip1));
            return;
        }
        // Arguments are user name, new password, then old password, in that order.
        mPresenter.changePassword(UserManagement.getInstance().getUserName(), newPwd, oldPwd);
    }

    @Override
    public void changePasswordSucceed() {
        LogUtils.v(TAG, "修改账户密码成功！");
        showToast(getString(R.string.my_modify));
        finish();
    }
}
