/*
 * Sends the system push setting and a group lamp request, and reports results to the push setting
 * view. systemPushSetting goes through SystemApi and tells the view about both success and
 * failure. setGroupLampOn goes through GatewayApi.setNetOn and only shows errors. Both show
 * loading before the request and hide it in onFinish; a token error shows the message and starts a
 * login via ApiUtil.
 */
package com.dalronex.light.mvp.presenter.my;

import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.mvp.pvicontract.my.IPushNotificationSettingContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class PushNotificationSettingPresenter
        extends BasePresenter<IPushNotificationSettingContract.View>
        implements IPushNotificationSettingContract.Presenter {

    @Override
    public void systemPushSetting(int type) {
        mView.showLoading();
        SystemApi.systemSetting(type, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean stringBean) {
                if (stringBean.getStatus() == 0) {
                    mView.systemSettingSucceed();
                }else {
                    // A rejected setting calls systemSettingDefeated before showing the message,
                    // as onFailure does below, so the view gets that call both for a non-zero
                    // status and for a failed request.
                    mView.systemSettingDefeated();
                    mView.showMsg(stringBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.systemSettingDefeated();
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
    public void setGroupLampOn(String groupId, int isOn) {
        // Only this method checks for an attached view; systemPushSetting calls showLoading
        // directly.
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.setNetOn(groupId, isOn, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                // Status 0 calls nothing on the view, so a successful command shows only as the
                // loading indicator being hidden.
                if (baseBean.getStatus() != 0) {
                    mView.showMsg(baseBean.getMsgs());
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
            public void gatewayOffline(String msg) {
                // Overrides gatewayOffline only to call the base implementation, leaving the
                // gateway-offline case to BaseApiCallback.
                super.gatewayOffline(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
