/*
 * Fetches the gateway version for the lamp-version screen. getGatewayVersion shows a loading
 * indicator, calls GatewayApi.getGatewayVer and, on a status-0 reply, hands the GatewayVersionBean
 * to the view. Other statuses and failures show a message, a token error also calls ApiUtil's
 * login with the view's context, and onFinish hides the loading indicator again.
 */
package com.dalronex.light.mvp.presenter.lamps;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.entity.gateway.GatewayVersionBean;
import com.dalronex.light.mvp.pvicontract.lamps.ILampVersionContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class LampVersionPresenter extends BasePresenter<ILampVersionContract.View> implements ILampVersionContract.Presenter {
    private static final String TAG = "tzz_GroupSetPresenter";

    @Override
    public void getGatewayVersion(String token) {
        // No request is made when no view is attached, since each callback uses mView.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.getGatewayVer(token, new BaseApiCallback<BaseBean<GatewayVersionBean>>() {
            @Override
            public void onSuccess(BaseBean<GatewayVersionBean> bean) {
                LogUtils.v(TAG, "请求网关版本返回信息：" + bean);
                // Only status 0 delivers the version data; any other status shows the server
                // message instead.
                if (bean.getStatus() == 0) {
                    mView.getGatewayVerSuccess(bean.getData());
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
                // Hands the subscription to BasePresenter's addDisposable.
                addDisposable(disposable);
            }
        });
    }

}
