/*
 * Drives the password-reset screen, where one method asks the server to send a verification code
 * to a mobile number and the other submits username, new password and that code. Both methods
 * follow the same pattern: show the view's loading state, call a static UserApi method with an
 * anonymous BaseApiCallback, and route the reply back to the view. A reply with status 0 calls the
 * view's success method, while any other status or a failure is shown as a message. Both requests
 * dereference mView without a check, so a view must be attached before either is called.
 */
package com.dalronex.light.mvp.presenter.user;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.my.ApiForgetPwdBean;
import com.dalronex.light.mvp.pvicontract.user.IForgetPasswordContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.UserApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class ForgetPasswordPresenter extends BasePresenter<IForgetPasswordContract.View> implements IForgetPasswordContract.Presenter {


    @Override
    public void sendVeryCode(String mobile, int type) {
        mView.showLoading();
        UserApi.sendVeryCode2(mobile, type, new BaseApiCallback<BaseStringBean>() {


            @Override
            public void onSuccess(BaseStringBean bean) {
                // Status 0 is the only value treated as success; for every other status the
                // server's own text from getMsgs is shown instead.
                if (bean.getStatus() == 0) {
                    mView.sendVeryCodeSucceed();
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
                // Unlike onFailure, a token error also passes the view's current context to
                // ApiUtil's login after the message is shown.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The request's Disposable goes to the base presenter's addDisposable, the same
                // way in every request of this file.
                addDisposable(d);
            }
        });
    }

    @Override
    public void forgetPassword(String username, String password, String code) {
        mView.showLoading();
        // Username, new password and code are packed into one request object, while the captured
        // username and password let forgetPasswordSucceed hand them back to the view.
        ApiForgetPwdBean bean = new ApiForgetPwdBean(username, password, code);
        UserApi.forgetPassword(bean, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.forgetPasswordSucceed(username,password);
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

}
