/*
 * Requests one energy-storage device's data from GatewayApi.getEnergyBms and passes the
 * EnergyDataInfo to getBatterySucceed on status 0. The method name and view callback match the
 * battery presenter; only the endpoint differs. Other statuses, failures and token errors hide
 * loading and show a message, and a token error also starts a login.
 */
package com.dalronex.light.mvp.presenter.energy;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.mvp.pvicontract.energy.EnergyBmsContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

public class EnergyBmsPresenter extends BasePresenter<EnergyBmsContract.View> implements EnergyBmsContract.Presenter {

    @Override
    public void getLampBattery(String groupId, String deviceId) {
        // No request is made when no view is attached.
        if (mView == null)
            return;
        mView.showLoading();
        GatewayApi.getEnergyBms(groupId, deviceId, new BaseApiCallback<BaseBean<EnergyDataInfo>>() {
            @Override
            public void onSuccess(BaseBean<EnergyDataInfo> baseBean) {
                // The success branch does not call hideLoading itself.
                if (baseBean.getStatus() == 0) {
                    mView.getBatterySucceed(baseBean.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(baseBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String msg) {
                //未登录
                mView.hideLoading();
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked by the base presenter with its other subscriptions.
                addDisposable(d);
            }
        });
    }
}
