/*
 * Sends a password change built from account, new password and code, and reports the result to the
 * change-password view. On status 0 the view is told first, and then the new password is written
 * to the default MMKV store. Other statuses and failures show the message text, and a token error
 * starts a new login through ApiUtil.
 */
package com.dalronex.light.mvp.presenter.my;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.my.ApiChangePwdBean;
import com.dalronex.light.mvp.pvicontract.my.IChangePasswordContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.UserApi;
import com.dalronex.light.utils.ApiUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.disposables.Disposable;

public class ChangePasswordPresenter
        extends BasePresenter<IChangePasswordContract.View>
        implements IChangePasswordContract.Presenter {

    @Override
    public void changePassword(String account, String password, String code) {
        mView.showLoading();
        UserApi.changePassword(new ApiChangePwdBean(account,password,code), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean stringBean) {
                if (stringBean.getStatus() == 0) {
                    mView.changePasswordSucceed();
                    // The stored value is the password argument under the key "Password". It is
                    // written only on status 0, so a rejected change leaves the stored value as it
                    // was.
                    MMKV.defaultMMKV().encode("Password", password);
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
}
