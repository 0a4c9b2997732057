/*
 * Runs the remote requests behind the speaker lamp parameter screen and reports each result to the
 * attached view. Every request method that does work first returns if no view is attached, then
 * calls a GatewayApi or AreaApi method with a BaseApiCallback. Each callback hands its
 * subscription to BasePresenter, forwards data on status 0 or shows the server message otherwise,
 * and hides loading in onFinish. A token error shows the message and starts a login with the
 * view's context. The forced delete also appends the removed device to the current group's
 * deletion records and posts an update event.
 */
package com.dalronex.light.mvp.presenter.identify;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.identify.IIdentifyParamContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：语音灯参数
 */
public class SpeakerParamPresenter extends BasePresenter<IIdentifyParamContract.View> implements IIdentifyParamContract.Presenter {

    /**
     * Log tag for the LogUtils.v calls in the two delete callbacks.
     */
    private static final String TAG = "tzz_SpeakerParamPresenter";

    /**
     * Shows loading, then asks the gateway for the battery data of the component compId on network
     * netId; the result arrives later through the callback, not as a return value.
     */
    @Override
    public void getLampBattery(String netId, String compId) {
        if (null == mView) {
            return;
        }
        mView.showLoading();
        GatewayApi.getNetBattery(netId, compId, new BaseApiCallback<BaseBean<LampBatteryBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passes the subscription to BasePresenter so it is tracked with this presenter's
                // other requests.
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<LampBatteryBean> model) {
                // Only status 0 counts as success; any other status shows the server's message and
                // the view gets no data.
                if (model.getStatus() == 0) {
                    mView.getBatterySucceed(model.getData());
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure and hides the loading indicator shown before the
                // request.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                // Login needs the view's current context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void getLampFault(String netId, String compId) {

    }

    @Override
    public void netDeleteUser(String recId, String comps) {

    }

    /**
     * Deletes the recognizer by its rec id within the current group. Global.currentGroup must be
     * non-null here, because its group id is read before the request is sent.
     */
    @Override
    public void deleteLamp(RecognizerInfo recognizerInfo) {
        if (null == mView) {
            return;
        }
        AreaApi.deleteMySpeaker(Global.currentGroup.getGroupId(), recognizerInfo.getRecID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG, "删除语音灯返回信息：" + model);
                if (model.getStatus() == 0) {
                    // The view gets back the same RecognizerInfo it passed in, so it can remove
                    // that entry.
                    mView.deleteLampSucceed(recognizerInfo);
                } else {
                    mView.showMsg(model.getMsgs());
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
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    /**
     * Forced variant of deleteLamp; on success it also records the device locally as deleted.
     */
    @Override
    public void enforceDeleteLamp(final RecognizerInfo recognizerInfo) {
        if (null == mView) {
            return;
        }
        AreaApi.enforceDeleteMySpeaker(Global.currentGroup.getGroupId(), recognizerInfo.getRecID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG, "强制删除语音灯返回信息：" + model);
                if (model.getStatus() == 0) {
                    mView.deleteLampSucceed(recognizerInfo);
                    // 收集删除设备
                    List<RecordDeleteBean> records = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                    // The record is built from the group id, sign code, MAC, name, the constant 1
                    // and the product type of the deleted recognizer.
                    records.add(new RecordDeleteBean(Global.currentGroup.getGroupId(), recognizerInfo.getSignCode(), recognizerInfo.getMac(), recognizerInfo.getName(),
                            1, recognizerInfo.getProType()));
                    // Stores a new array in place of the old one; toArray with a zero-length array
                    // lets the list allocate one of the right size.
                    Global.currentGroup.setDelLamps(records.toArray(new RecordDeleteBean[0]));
                    // Posts UPDATE_NOTICE after the deletion list changes, so EventBus subscribers
                    // can refresh.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_NOTICE));
                } else {
                    mView.showMsg(model.getMsgs());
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
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void deleteIdentifyUser(String macCode) {

    }

    /**
     * Follows the same flow as getLampBattery but fetches fault data and hands it to
     * getFaultSucceed.
     */
    @Override
    public void getVoiceFault(String netId, String compId) {
        if (null == mView) {
            return;
        }
        mView.showLoading();
        GatewayApi.getNetVoiceFault(netId, compId, new BaseApiCallback<BaseBean<LampFaultBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<LampFaultBean> model) {
                if (model.getStatus() == 0) {
                    mView.getFaultSucceed(model.getData());
                } else {
                    mView.showMsg(model.getMsgs());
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
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }
}
