/*
 * Fetches three kinds of paged device history through MessageApi: PIR flow, power, and a power
 * series returned as MessagePowerOdmBean. Each list goes to the matching update method on the
 * attached view. Each public method runs the same sequence: return early if no view is attached,
 * show loading, send the request, then route the callback. A status of 0 in the response envelope
 * counts as success. Any other status, a transport failure or a token error hides loading and
 * shows a message, and a token error also starts a login with the view's context.
 */
package com.dalronex.light.mvp.presenter.chart;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.entity.message.MessagePirBean;
import com.dalronex.light.entity.message.MessagePowerBean;
import com.dalronex.light.entity.message.MessagePowerOdmBean;
import com.dalronex.light.mvp.pvicontract.chart.IPirFlowContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.MessageApi;
import com.dalronex.light.utils.ApiUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PirFlowPresenter extends BasePresenter<IPirFlowContract.View> implements IPirFlowContract.Presenter {

    /**
     * Loads one page of PIR records for the given group and device, bounded by endTime; page, ids
     * and time are passed to MessageApi unchanged.
     */
    @Override
    public void getPirHistoryList(int page, String groupId, String deviceId, String endTime) {
        // The view is checked only here; the callbacks below use mView directly when the response
        // arrives.
        if (mView == null)
            return;
        mView.showLoading();
        MessageApi.getPirFlow(page, groupId, deviceId, endTime, new BaseApiCallback<BaseBean<ArrayList<MessagePirBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<MessagePirBean>> baseBean) {
                // On status 0 the list goes straight to updatePirHistory, and this branch does not
                // call hideLoading itself.
                if (baseBean.getStatus() == 0) {
                    mView.updatePirHistory(baseBean.getData());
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

            // Left empty; loading is closed in the individual outcome branches instead.
            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String msg) {
                //未登录
                mView.hideLoading();
                mView.showMsg(msg);
                // After the server's message is shown, a login is started with the view's current
                // context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request with the base presenter so it is tracked with the
                // presenter's other subscriptions.
                addDisposable(d);
            }
        });
    }

    /**
     * Same flow as the PIR method, but calls MessageApi.getPowerData and delivers the list to
     * updatePowerHistory.
     */
    @Override
    public void getPowerHistoryList(int page, String groupId, String deviceId, String endTime) {
        if (mView == null)
            return;
        mView.showLoading();
        MessageApi.getPowerData(page, groupId, deviceId, endTime, new BaseApiCallback<BaseBean<ArrayList<MessagePowerBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<MessagePowerBean>> baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.updatePowerHistory(baseBean.getData());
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
                addDisposable(d);
            }
        });
    }

    /**
     * Same flow again against MessageApi.getPowerOdmData, delivering MessagePowerOdmBean lists to
     * updatePowerOdm.
     */
    @Override
    public void getPowerOdmList(int page, String groupId, String deviceId, String endTime) {
        if (mView == null)
            return;
        mView.showLoading();
        MessageApi.getPowerOdmData(page, groupId, deviceId, endTime, new BaseApiCallback<BaseBean<ArrayList<MessagePowerOdmBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<MessagePowerOdmBean>> baseBean) {
                if (baseBean.getStatus() == 0) {
                    mView.updatePowerOdm(baseBean.getData());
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
                addDisposable(d);
            }
        });
    }
}
