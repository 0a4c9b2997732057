/*
 * Drives a recognizer's parameter screen. It fetches battery and fault data through GatewayApi,
 * deletes or force-deletes the recognizer through AreaApi, and deletes users through SystemApi,
 * reporting each result to the attached view. Each request returns early when no view is attached
 * and registers its Disposable through addDisposable in onSubscribe. Status 0 counts as success;
 * any other status shows the server's message. A token error shows the message and calls the
 * ApiUtil login with the view's context. A forced delete also appends a RecordDeleteBean to the
 * deleted-lamp array of Global.currentGroup and posts an UPDATE_NOTICE event.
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
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IdentifyParamPresenter extends BasePresenter<IIdentifyParamContract.View> implements IIdentifyParamContract.Presenter {

    /**
     * Log tag used by LogUtils.v for the delete responses in this class.
     */
    private final static String TAG = "tzz_IdentifyParamPresenter";

    /**
     * Fetches battery data for recId in groupId. On status 0 it passes the LampBatteryBean taken
     * from getData to the view, and the loading shown before the request is hidden in onFinish.
     */
    @Override
    public void getLampBattery(String groupId, String recId) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.getRecBattery(groupId, recId, new BaseApiCallback<BaseBean<LampBatteryBean>>() {
            @Override
            public void onSuccess(BaseBean<LampBatteryBean> baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    mView.getBatterySucceed(baseStringBean.getData());
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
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
                // A token failure shows the message and then starts a login with the view's
                // context; the battery request is not sent again.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Handing the subscription to the base presenter lets it dispose of the
                // subscription together with the other requests of this presenter.
                addDisposable(d);
            }
        });
    }

    /**
     * Deletes the recognizer by its rec id within the current group, which Global.currentGroup
     * must hold. On status 0 the same RecognizerInfo goes back to the view; hideLoading runs in
     * onFinish although no showLoading is called here.
     */
    @Override
    public void deleteLamp(RecognizerInfo recognizerInfo) {
        if (mView == null) return;
        AreaApi.deleteRecognizer(Global.currentGroup.getGroupId(),
                recognizerInfo.getRecID(), new BaseApiCallback<BaseStringBean>() {
                    @Override
                    public void onSuccess(BaseStringBean baseStringBean) {
                        LogUtils.v(TAG, "删除识别器返回信息：" + baseStringBean);
                        if (baseStringBean.getStatus() == 0) {
                            mView.deleteLampSucceed(recognizerInfo);
                        } else {
                            mView.showMsg(baseStringBean.getMsgs());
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

    /**
     * Forced delete of the recognizer. On success it tells the view first and then records the
     * deletion in the shared group state.
     */
    @Override
    public void enforceDeleteLamp(RecognizerInfo recognizerInfo) {
        if (mView == null) return;
        AreaApi.enforceDeleteMyIdentify(Global.currentGroup.getGroupId(),
                recognizerInfo.getRecID(), new BaseApiCallback<BaseStringBean>() {
                    @Override
                    public void onSuccess(BaseStringBean model) {
                        LogUtils.v(TAG, "强制删除识别器返回信息：" + model);
                        if (model.getStatus() == 0) {
                            mView.deleteLampSucceed(recognizerInfo);
                            // The deleted-lamp array is copied into a growable ArrayList, because
                            // the list from Arrays.asList has a fixed size and would reject the
                            // add.
                            List<RecordDeleteBean> deleteBeans = new ArrayList<>(Arrays.asList(Global.currentGroup.getDelLamps()));
                            // The record type here is the literal 1, and the sign code, MAC, name
                            // and product type come from the RecognizerInfo.
                            deleteBeans.add(new RecordDeleteBean(Global.currentGroup.getGroupId(),
                                    recognizerInfo.getSignCode(), recognizerInfo.getMac(),
                                    recognizerInfo.getName(), 1,
                                    recognizerInfo.getProType()));
                            // The enlarged array replaces the group's previous deleted-lamp array.
                            Global.currentGroup.setDelLamps(deleteBeans.toArray(new RecordDeleteBean[0]));
                            // The event is posted after the new array is stored, so listeners that
                            // read getDelLamps see the new entry.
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

    /**
     * Fetches fault data for recId in groupId and, on status 0, passes the LampFaultBean from
     * getData to the view.
     */
    @Override
    public void getLampFault(String groupId, String recId) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.getRecFault(groupId, recId, new BaseApiCallback<BaseBean<LampFaultBean>>() {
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

    /**
     * Deletes a user by id with no group argument. It reports through deleteUserSuccess, the same
     * callback that netDeleteUser uses, so that view callback does not tell which path ran.
     */
    @Override
    public void deleteIdentifyUser(String userId) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.deleteUser(userId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    mView.deleteUserSuccess();
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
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

    /**
     * Group-scoped variant that calls SystemApi.netDeleteUser with groupId and userId. Its
     * loading, success and error handling match deleteIdentifyUser.
     */
    @Override
    public void netDeleteUser(String groupId, String userId) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.netDeleteUser(groupId, userId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    mView.deleteUserSuccess();
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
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

    @Override
    public void getVoiceFault(String groupId, String recId) {

    }

}
