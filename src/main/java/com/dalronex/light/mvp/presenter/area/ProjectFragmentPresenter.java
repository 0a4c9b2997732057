/*
 * Presenter for a project screen that runs two network calls for the view held in mView by
 * BasePresenter. refreshLampState asks the gateway API to refresh a group's lamp states and
 * reports only that the call ended. getGroupLamps loads the group's lamp list and hands it to the
 * view. Both return at once when no view is attached.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.entity.lamp.GroupLampInfo;
import com.dalronex.light.mvp.pvicontract.area.IProjectFragmentContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class ProjectFragmentPresenter extends BasePresenter<IProjectFragmentContract.View> implements IProjectFragmentContract.Presenter {

    @Override
    public void refreshLampState(String groupId) {
        if (mView == null) {
            return;
        }
        //刷新网络灯状态
        GatewayApi.refreshNetLampState(groupId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {

            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void tokenError(String message) {

            }

            @Override
            public void onFinish() {
                // mView is checked again because it is read when the request completes, not when
                // it was started.
                if (mView != null) {
                    mView.refreshFinish();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    @Override
    public void getGroupLamps(String groupId) {
        if (mView == null) {
            return;
        }

        AreaApi.getGroupLampList(groupId, new BaseApiCallback<BaseBean<GroupLampInfo>>() {

            @Override
            public void onSuccess(BaseBean<GroupLampInfo> bean) {
                // A status of 0 marks success and delivers the GroupLampInfo payload; any other
                // status shows the server's message instead.
                if (bean.getStatus() == 0) {
                    mView.getGroupLampsSucceed(bean.getData());
                } else {
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);

                // After showing the token error message, a new login is started with the view's
                // context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }
}
