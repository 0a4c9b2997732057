/*
 * Sends three requests for the add-share screen and turns each reply into calls on the view:
 * transferring an area, assigning roles on an area, and checking a user name. Each request passes
 * an anonymous BaseApiCallback whose onSubscribe hands the subscription to addDisposable. Its
 * onSuccess treats status 0 as success and otherwise shows the server's message. A token error
 * shows its message and then calls ApiUtil's login with the view's context.
 */
package com.dalronex.light.mvp.presenter.my;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;
import com.dalronex.light.mvp.pvicontract.my.IShareAddContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.FriendApi;
import com.dalronex.light.net.capi.ShareApi;
import com.dalronex.light.net.capi.UserApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class ShareAddPresenter extends BasePresenter<IShareAddContract.View> implements IShareAddContract.Presenter {

    @Override
    public void transferDevice(final String areaId, ApiShareTransferBean bean) {
        mView.showLoading();
        FriendApi.transferArea(bean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean response) {
                if (response.getStatus() == 0) {
                    mView.transferSuccess(areaId);
                } else {
                    mView.showMsg(response.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }

    @Override
    public void shareToRole(String areaId, ApiAreaRoleBean[] beans) {
        ShareApi.shareAreaRole(areaId, beans, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.setShareRoleSucceed();
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void userNameExist(String userName) {
        // Returns without sending anything when no view is attached, since showLoading and every
        // callback below dereference mView.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        UserApi.moveUser(userName, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                // getUserResult gets true only for status 0. It gets false, after the message is
                // shown, for a non-zero status or a failed request. A token error reports no
                // result at all.
                if (bean.getStatus() == 0) {
                    mView.getUserResult(true);
                } else {
                    mView.showMsg(bean.getMsgs());
                    mView.getUserResult(false);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.getUserResult(false);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
