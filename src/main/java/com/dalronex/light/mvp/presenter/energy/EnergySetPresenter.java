/*
 * Loads and saves the settings of one energy device, and uploads operation logs. Settings go
 * through GatewayApi and logs through AreaApi, with each result sent to the attached view. The two
 * settings calls both show loading before the request, but they clear it differently.
 * getEnergySetting hides it only on a non-zero status, a failure or a token error, so after a
 * successful load it leaves the indicator for the view to handle. netUpdateKeyScene hides it in
 * onFinish on every outcome. Status 0 means success. Token errors trigger a new login from the
 * view's context.
 */
package com.dalronex.light.mvp.presenter.energy;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.energy.ApiEnergySet;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.mvp.pvicontract.energy.EnergySetContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class EnergySetPresenter extends BasePresenter<EnergySetContract.View> implements EnergySetContract.Presenter {
    private static final String TAG = "tzz_EnergySetPresenter";

    /**
     * Fetches the settings for the given group and energy ID and passes the EnergyDataInfo payload
     * to getSetInfoSucceed.
     */
    @Override
    public void getEnergySetting(String groupId, String energyId) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.getEnergySet(groupId, energyId, new BaseApiCallback<BaseBean<EnergyDataInfo>>() {
            @Override
            public void onSuccess(BaseBean<EnergyDataInfo> energySetInfo) {
                if (energySetInfo.getStatus() == 0) {
                    // Loading is deliberately left showing here; only the error branches below
                    // hide it.
                    mView.getSetInfoSucceed(energySetInfo.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(energySetInfo.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Each error branch hides loading itself, because onFinish does nothing in this
                // callback.
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the log without a loading indicator. Only a status-0 reply is logged, and failures are
     * not shown to the user.
     */
    @Override
    public void updateLog(ApiUploadLog uploadLog) {
        if (mView == null) {
            return;
        }
        AreaApi.uploadOperateLog(uploadLog, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean apiResBean) {
                if (apiResBean.getStatus() == 0) {
                    LogUtils.v(TAG, "上传日志信息成功");
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void tokenError(String msg) {
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Sends the edited ApiEnergySet through the gateway to the device identified by signCode and
     * mac. Success is reported through setSpeakerSceneSuccess.
     */
    @Override
    public void netUpdateKeyScene(String signCode, String mac, ApiEnergySet apiEnergySet) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        GatewayApi.modifyEnergySet(signCode, mac, apiEnergySet, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean apiResBean) {
                // A non-zero status shows the server message and does not call the success
                // callback, so the view keeps its current state.
                if (apiResBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版修改储能设置信息成功");
                    mView.setSpeakerSceneSuccess();
                } else {
                    mView.showMsg(apiResBean.getMsgs());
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
