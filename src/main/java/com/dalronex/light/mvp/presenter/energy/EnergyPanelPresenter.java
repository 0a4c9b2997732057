/*
 * Manages the scene bindings of an energy-storage panel's keys. It reads the bound scenes for a
 * device, pushes a changed binding through GatewayApi and records a binding through AreaApi. Each
 * call first checks that a view is attached, treats response status 0 as success and otherwise
 * shows the server message. Failures and token errors show a message, and a token error also
 * starts a login with the view's context. All request subscriptions are registered with the base
 * presenter.
 */
package com.dalronex.light.mvp.presenter.energy;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.mvp.pvicontract.energy.EnergyPanelContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 储能面板Presenter
 */
public class EnergyPanelPresenter extends BasePresenter<EnergyPanelContract.View> implements EnergyPanelContract.Presenter {
    /**
     * Tag for the verbose log lines written on successful updates.
     */
    private final static String TAG = "tzz_" + EnergyPanelPresenter.class.getSimpleName();

    /**
     * Fetches the scenes bound to the device and hands the list to getBindSceneInfo on status 0;
     * no loading state is shown for this read.
     */
    @Override
    public void getBindScenes(String deviceId) {
        if(mView == null)
            return;
        AreaApi.getEnergySceneInfo(deviceId, new BaseApiCallback<BaseBean<List<ApiBindScene>>>() {
            @Override
            public void onSuccess(BaseBean<List<ApiBindScene>> baseBean) {
                if(baseBean.getStatus() == 0){
                    mView.getBindSceneInfo(baseBean.getData());
                }else{
                    mView.showMsg(baseBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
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
     * Sends the new binding to GatewayApi.modifyEnergyScene after showing loading; on status 0 the
     * view is told through setSpeakerSceneSuccess.
     */
    @Override
    public void netUpdateKeyScene(String groupId, String deviceId, ApiBindScene apiBindScene) {
        if(mView == null)
            return;
        mView.showLoading();
        GatewayApi.modifyEnergyScene(groupId, deviceId, apiBindScene, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
                if(baseBean.getStatus() == 0){
                    LogUtils.v(TAG, "网关版修改场景绑定信息成功");
                    mView.setSpeakerSceneSuccess();
                }else{
                    mView.showMsg(baseBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            // Loading is closed here rather than in each outcome branch, so success, non-zero
            // status and failure all rely on onFinish to hide it.
            @Override
            public void onFinish() {
                mView.hideLoading();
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
     * Stores the binding through AreaApi.modifyEnergyPanel. Status 0 only writes a log line, so
     * the view gets no success callback, while a non-zero status or a failure shows a message.
     */
    @Override
    public void updateKeyInfo(String groupId, String deviceId, ApiBindScene apiBindScene) {
        if(mView == null)
            return;
        AreaApi.modifyEnergyPanel(groupId, deviceId, apiBindScene, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseBean) {
              if(baseBean.getStatus() == 0){
                  LogUtils.v(TAG, "上传场景绑定信息成功");
              }else{
                  mView.showMsg(baseBean.getMsgs());
              }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            // Calls hideLoading even though updateKeyInfo never calls showLoading itself.
            @Override
            public void onFinish() {
                mView.hideLoading();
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
