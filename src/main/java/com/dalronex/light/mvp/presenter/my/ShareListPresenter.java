/*
 * Backs the share list screen: it loads the share member list, deletes a member, transfers an
 * area, and assigns roles on an area for a given user name. Each method sends one request through
 * FriendApi or ShareApi with an anonymous BaseApiCallback and registers the subscription through
 * addDisposable. Status 0 maps to a success call on the view, and any other status maps to showMsg
 * with the server text. Three of the four requests show loading first and hide it in onFinish; the
 * role request hides it only on its non-success paths. A token error shows the message and calls
 * ApiUtil's login with the view's context.
 */
package com.dalronex.light.mvp.presenter.my;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;
import com.dalronex.light.entity.share.ShareListBean;
import com.dalronex.light.mvp.pvicontract.my.IShareListContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.FriendApi;
import com.dalronex.light.net.capi.ShareApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ShareListPresenter extends BasePresenter<IShareListContract.View> implements IShareListContract.Presenter {


    /**
     * Log tag for the verbose reply logging in getShareList.
     */
    private static final String TAG = "tzz_ShareListPresenter";

    @Override
    public void deleteShareUser(final String userName) {
        // Skips the request when no view is attached, since showLoading and the callbacks use
        // mView.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        ShareApi.deleteShare(userName, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    mView.deleteShareSucceed(userName);
                } else {
                    mView.showMsg(bean.getMsgs());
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
    public void getShareList() {
        if (mView == null) {
            return;
        }

        mView.showLoading();
        ShareApi.shareMembers(new BaseApiCallback<BaseBean<ArrayList<ShareListBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<ShareListBean>> bean) {
                // The whole reply is logged before the status check, so replies with a non-zero
                // status are logged too.
                LogUtils.v(TAG, "获取分享成员返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    // The data list is handed to the view unchanged; an empty list with status 0
                    // still goes to getShareSuccess.
                    mView.getShareSuccess(bean.getData());
                } else {
                    mView.showMsg(bean.getMsgs());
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
    public void transferDevice(final String areaId, ApiShareTransferBean bean) {
        // bean is sent to FriendApi.transferArea. areaId is used only for transferSuccess on
        // status 0, so the view knows which area was transferred.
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
    public void shareToRole(String userName, String areaId, ApiAreaRoleBean[] beans) {
        ShareApi.shareAreaRole2(userName, areaId, beans, new BaseApiCallback<BaseStringBean>() {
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

            // Left empty because each non-success path already hides loading, and the success path
            // leaves that to the view.
            @Override
            public void onFinish() {

            }
        });
    }
}
