/*
 * Handles sign-up, first requesting a verification code for an account and then registering with
 * username, password, account and code. register decides whether the account is an email or a
 * mobile number and builds the matching ApiRegisterBean. Both methods use the same callback
 * pattern as the other user presenters: loading on, status 0 means success, other statuses and
 * failures become messages, loading off. A successful registration stores the username in
 * UserManagement and the password in MMKV before registerSucceed is called.
 */
package com.dalronex.light.mvp.presenter.user;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.my.ApiRegisterBean;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.pvicontract.user.IRegisterContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.UserApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.VerificationUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

public class RegisterPresenter extends BasePresenter<IRegisterContract.View> implements IRegisterContract.Presenter {

    @Override
    public void register(final String username, final String password, final String account, String code) {
        mView.showLoading();
        ApiRegisterBean bean;
        // Any account that VerificationUtil does not accept as a mobile number goes down the email
        // branch, using the four-argument constructor; mobile numbers use the five-argument one
        // with null in the third slot and the account in the fourth.
        if (VerificationUtil.isNotMobileNo(account)) {
            //邮箱
            bean = new ApiRegisterBean(username, password, account, code);
        } else {
            //手机号
            bean = new ApiRegisterBean(username, password, null, account, code);
        }
        UserApi.register(bean, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    // Only the username is stored here; unlike the login flow, no token or other
                    // profile field is written.
                    UserManagement.getInstance().setUserName(username);
                    // Same "Password" MMKV key as LoginPresenter uses, so a later login or
                    // registration overwrites this value.
                    MMKV.defaultMMKV().encode("Password",password);
                    mView.registerSucceed();
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void sendVerifyCode(String account, String userName, int type) {
        mView.showLoading();
        // Unlike ForgetPasswordPresenter.sendVeryCode, this request also carries the username next
        // to the account and type.
        UserApi.sendVerifyCode(account, userName, type, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.sendVerifyCodeSucceed();
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                // A token error shows the message and then passes the view's context to ApiUtil's
                // login, as in the register callback above.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
