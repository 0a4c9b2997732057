/*
 * Drives the energy-storage home screen. It uploads an operation log, loads one device's energy
 * data, changes a panel setting and syncs energy data, through AreaApi or GatewayApi. A response
 * status of 0 counts as success and hands EnergyDataInfo to a view method specific to each call;
 * other statuses show the server message. Token errors show the message and start a login with the
 * view's context. Every subscription is added to the base presenter's disposables.
 */
package com.dalronex.light.mvp.presenter.energy;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.energy.EnergyHomeContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class EnergyHomePresenter extends BasePresenter<EnergyHomeContract.View> implements EnergyHomeContract.Presenter {

    /**
     * Log tag for the verbose messages printed on successful responses.
     */
    private final static String TAG = "tzz_" + EnergyHomePresenter.class.getSimpleName();

    /**
     * Uploads the log without showing loading; status 0 produces only a verbose log line, and a
     * non-zero status is not reported to the user.
     */
    @Override
    public void updateLog(ApiUploadLog log) {
        if (mView == null)
            return;
        AreaApi.uploadOperateLog(log, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    LogUtils.v(TAG, "上传日志信息成功");
                }
            }

            // Empty, so a failed upload is ignored.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String msg) {
                //未登录
                mView.showMsg(msg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Loads the energy data of one device in the given group and passes it to getEnergyDetail on
     * status 0.
     */
    @Override
    public void netEnergyInfo(String groupId, String deviceId) {
        if(mView == null)
            return;
        mView.showLoading();
        GatewayApi.getEnergyData(groupId, deviceId, new BaseApiCallback<BaseBean<EnergyDataInfo>>() {
            @Override
            public void onSuccess(BaseBean<EnergyDataInfo> baseBean) {
                if(baseBean.getStatus() == 0){
                    LogUtils.v(TAG, "获取储能信息成功");
                    mView.getEnergyDetail(baseBean.getData());
                }else{
                    mView.showMsg(baseBean.getMsgs());
                    mView.hideLoading();
                }
            }

            // Hides loading but, unlike a non-zero status, shows no message for a transport
            // failure.
            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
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
                addDisposable(d);
            }
        });
    }

    /**
     * Sends energyPanel and modifyType for one device to GatewayApi.modifyEnergyPanel unchanged.
     * On status 0 the returned EnergyDataInfo goes to setEnergyPanelSuccess.
     */
    @Override
    public void netEnergyPanel(String groupId, String deviceId, int energyPanel, int modifyType) {
        if(mView == null)
            return;
        mView.showLoading();
        GatewayApi.modifyEnergyPanel(groupId, deviceId, energyPanel, modifyType, new BaseApiCallback<BaseBean<EnergyDataInfo>>() {
            @Override
            public void onSuccess(BaseBean<EnergyDataInfo> baseBean) {
                if(baseBean.getStatus() == 0){
                    LogUtils.v(TAG, "获取储能信息成功");
                    mView.setEnergyPanelSuccess(baseBean.getData());
                }else{
                    mView.showMsg(baseBean.getMsgs());
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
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
                addDisposable(d);
            }
        });
    }

    /**
     * Takes the group id from Global.currentGroup rather than a parameter, so a current group must
     * be set before calling or getGroupId throws a NullPointerException. No loading is shown, and
     * on status 0 the result goes to syncEnergyDetail.
     */
    @Override
    public void netEnergySync(String deviceId) {
        if(mView == null)
            return;
        GatewayApi.modifyEnergySync(Global.currentGroup.getGroupId(), deviceId, new BaseApiCallback<BaseBean<EnergyDataInfo>>() {
            @Override
            public void onSuccess(BaseBean<EnergyDataInfo> baseBean) {
                if(baseBean.getStatus() == 0){
                    LogUtils.v(TAG, "同步储能信息成功");
                    mView.syncEnergyDetail(baseBean.getData());
                }else{
                    // A non-zero status only shows the message; hideLoading is not called on this
                    // path.
                    mView.showMsg(baseBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String msg) {
                //未登录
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
