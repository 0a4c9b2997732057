/*
 * Performs the account login request and, on success, copies the returned user profile into the
 * UserManagement singleton before telling the view. login returns early when no view is attached;
 * otherwise it shows loading and posts an ApiLoginBean through UserApi. A status of 0 fills each
 * stored user field from the response data, calls ApiManager.apiStop, saves the password in MMKV
 * and only then calls loginSucceed. Any other status shows the server message, and onFinish hides
 * the loading state opened at the start.
 */
package com.dalronex.light.mvp.presenter.user;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.my.ApiLoginBean;
import com.dalronex.light.entity.UserBean;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.pvicontract.user.ILoginContract;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.UserApi;
import com.dalronex.light.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<ILoginContract.View> implements ILoginContract.Presenter {


    @Override
    public void login(final String account, final String pwd) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        ApiLoginBean bean = new ApiLoginBean(account, pwd);
        UserApi.login(bean, new BaseApiCallback<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(BaseBean<UserBean> bean) {
                LogUtils.v(TAG, "当前账户信息：" + bean);
                if (bean.getStatus() == 0) {
                    // getData() is dereferenced for every field, so a status-0 reply must carry a
                    // non-null UserBean or this block throws before the view hears anything.
                    UserManagement.getInstance().setUserName(bean.getData().getUserName());
                    UserManagement.getInstance().setToken(bean.getData().getToken());
                    UserManagement.getInstance().setNickname(bean.getData().getNickname());
                    UserManagement.getInstance().setEmail(bean.getData().getEmail());
                    UserManagement.getInstance().setPhone(bean.getData().getPhone());
                    UserManagement.getInstance().setHeadPic(bean.getData().getHeadPic());
                    UserManagement.getInstance().setIsPush(bean.getData().getIsPush());
                    UserManagement.getInstance().setPushInterval(bean.getData().getPushInterval());
                    UserManagement.getInstance().setTimes(bean.getData().getTimes());
                    // apiStop runs after the new token and profile are stored and before the view
                    // is told, so loginSucceed is reached only once that call returns.
                    ApiManager.apiStop();
                    // The raw password is written to default MMKV storage under the key
                    // "Password"; RegisterPresenter writes the same key, so whichever succeeds
                    // last wins.
                    MMKV.defaultMMKV().encode("Password", pwd);
                    mView.loginSucceed();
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
                // Here a token error only shows the message; no ApiUtil login call follows, as it
                // does in the other user presenters.
                mView.showMsg(msg);

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
    /**
     * Tag for LogUtils.v, which logs the whole response bean on every successful reply.
     */
    private static final String TAG = "tzz_LoginPresenter";
}
