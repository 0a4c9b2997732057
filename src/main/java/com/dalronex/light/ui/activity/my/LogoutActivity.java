/*
 * Account-cancellation screen. Tapping the logout view opens a verification dialog whose two
 * buttons drive the presenter. One button asks for a code to be sent to the stored email, and the
 * other submits the entered text as the cancellation request. The presenter reports each outcome
 * back through the View callbacks. On success, the saved credentials are blanked and ApiUtil.login
 * is called with this activity.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;

import butterknife.OnClick;

import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.my.Logout1Presenter;
import com.dalronex.light.mvp.pvicontract.my.ILogout1Contract;
import com.dalronex.light.ui.views.dialog.LogoutVerifyDialog;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;
import com.tencent.mmkv.MMKV;

/**
 * @Description 注销
 */
public class LogoutActivity extends BaseTitleMvpActivity<Logout1Presenter> implements ILogout1Contract.View {

    @Override
    protected int getContentView() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {
        titleName.setText(getString(R.string.LogoutActivity1));
    }

    @OnClick(R.id.logout)
    public void onViewClicked() {
        new LogoutVerifyDialog(mContext, mActivity).show(getString(R.string.dialog_logout_verify), new LogoutVerifyDialog.DialogBtnClickListener() {
            @Override
            public void getVerifyClick() {
                // The second argument, 1, is passed through to the presenter unchanged.
                mPresenter.sendVeryCode(UserManagement.getInstance().getEmail(), 1);
            }

            @Override
            public void positiveClick(View positiveButton, String name) {
                // The text typed into the dialog goes straight to the cancellation request.
                mPresenter.userCancellation(name);
            }
        });
    }

    @Override
    public void sendVeryCodeSucceed() {
        LogUtils.v(TAG, "验证码发送成功！");
        showToast(getString(R.string.Logout1Activity2));
    }

    @Override
    public void userCancellationDefeated() {
        // Failure only logs a message. The screen stays open.
        LogUtils.v(TAG, "申请注销失败！");
    }

    @Override
    public void userCancellationSucceed() {
        LogUtils.v(TAG, "申请注销成功！");
        // Username and Password are overwritten with empty strings rather than removed.
        MMKV.defaultMMKV().encode("Username", "");
        MMKV.defaultMMKV().encode("Password", "");
        ApiUtil.getApiUtil().login(this);
    }
}
