/*
 * Handles the two network steps of account cancellation: requesting a verification code for a
 * phone number, and submitting a code to cancel the user. Both methods show loading and call a
 * UserApi method. Their callbacks send status 0 to a view success method and show the server
 * message for other statuses. A token error shows the message and starts a login via ApiUtil, and
 * each Disposable is passed to addDisposable.
 */
package com.dalronex.light.mvp.presenter.my;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.mvp.pvicontract.my.ILogout1Contract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.UserApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class Logout1Presenter
        extends BasePresenter<ILogout1Contract.View>
        implements ILogout1Contract.Presenter {

    @Override
    public void sendVeryCode(String phone, int type) {
        mView.showLoading();
        // The type value is passed to UserApi.sendVeryCode unchanged; this presenter does not
        // inspect it.
        UserApi.sendVeryCode(phone, type, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean stringBean) {
                if (stringBean.getStatus() == 0) {
                    mView.sendVeryCodeSucceed();
                }else
                    mView.showMsg(stringBean.getMsgs());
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
    public void userCancellation(String code) {
        mView.showLoading();
        UserApi.userCancellation(code, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean stringBean) {
                if (stringBean.getStatus() == 0) {
                    // A non-zero status shows the message here but does not call
                    // userCancellationDefeated.
                    mView.userCancellationSucceed();
                }else
                    mView.showMsg(stringBean.getMsgs());
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                // Only onFailure calls userCancellationDefeated, so the view gets that call for a
                // failed request but not for a reply with a non-zero status.
                mView.userCancellationDefeated();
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
