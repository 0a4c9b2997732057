/*
 * Sends the home screen's actions on scenes, timing automations and group lamps to SystemApi,
 * GatewayApi and AreaApi as asynchronous requests, and reports each outcome to the attached
 * IHomeContract.View. Every public method returns early when no view is attached, then passes an
 * anonymous BaseApiCallback whose onSubscribe hands the request's Disposable to addDisposable from
 * BasePresenter. A response counts as a success only when its status is 0. Otherwise the server's
 * message or the failure text is shown, and a token error also re-runs login through ApiUtil with
 * the view's context. The four forced-delete methods share one side effect: on success each
 * appends its code to the comma-separated sign-code string held by Global.currentGroup.
 */
package com.dalronex.light.mvp.presenter.area;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.gateway.ApiGatewaySwitchScene;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiGatewayScene;
import com.dalronex.light.bean.scene.ApiSceneLight;
import com.dalronex.light.bean.scene.ApiSceneSwitch;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.area.IHomeContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The only field is TAG, so no data is shared between calls; everything a request needs later
 * (ids, states, the lamp item) is captured by its anonymous callback and echoed back to the view
 * from there.
 */
public class HomePresenter extends BasePresenter<IHomeContract.View> implements IHomeContract.Presenter {
    /**
     * Log tag passed to every LogUtils.v call in this presenter.
     */
    private static final String TAG = "tzz_HomePresenter";

    /**
     * Sends a scene switch object for a group through SystemApi.switchScene. No loading indicator
     * is shown, and a reply with a non-zero status is neither shown nor passed to the view, so
     * only transport failures and token errors ever reach the user.
     */
    @Override
    public void onOffScene(String groupId, ApiSceneSwitch sceneSwitch) {
        if (mView == null) return;
        SystemApi.switchScene(groupId, sceneSwitch, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                // Status 0 is the only success signal, and here the result is only logged; the
                // view gets no callback to update from.
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景开关信息成功！");
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                // After the message is shown, login is started again through the ApiUtil singleton
                // using the view's current context; this callback does not resend the request
                // itself.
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
     * Overload that takes an integer state and calls switchAppScene instead. Apart from the
     * endpoint it handles replies exactly like the ApiSceneSwitch variant: success is only logged
     * and a non-zero status is not reported.
     */
    @Override
    public void onOffScene(String groupId, int state) {
        if (mView == null) return;
        SystemApi.switchAppScene(groupId, state, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改应用场景开关信息成功！");
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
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
     * Clears the lamps of a group, with the loading indicator shown before the call and hidden in
     * onFinish. A successful reply is not sent to the view. Instead it is broadcast, so any
     * component registered on the default EventBus can refresh.
     */
    @Override
    public void resetGroupLamps(String groupId) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.deleteGroupLamps(groupId, new BaseApiCallback<BaseStringBean>() {


            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    // The SCENE_RESET_LAMP event carries no group id, so subscribers learn only
                    // that a reset happened, not which group it was for.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENE_RESET_LAMP));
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

        });

    }

    /**
     * Starts or stops a function scene through the gateway. sceneCode is not part of the request.
     * It is only captured so that, on status 0, the view learns which scene changed, together with
     * the lighting value of the same sceneSwitch object.
     */
    @Override
    public void netSwitchScene(String groupId, String sceneId, ApiGatewaySwitchScene sceneSwitch, String
            sceneCode) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.setNetSceneSwitch(groupId, sceneId, sceneSwitch, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "开始/结束功能场景成功！");
                    // getLighting is read when the reply arrives, not when the request was built,
                    // so the value reported is whatever the sceneSwitch object holds at that
                    // moment.
                    mView.setGroupLampOnSucceed(sceneCode, sceneSwitch.getLighting());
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

            // Only calls super, so a gateway-offline reply gets the base callback's handling
            // unchanged.
            @Override
            public void gatewayOffline(String message) {
                super.gatewayOffline(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

        });
    }

    /**
     * Switches a staggered scene on or off through the gateway. On status 0 the view is given back
     * the collectId and state that were passed in, so it updates from the requested values rather
     * than from anything in the reply.
     */
    @Override
    public void setSwitchStaggered(String groupId, String collectId, int state) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.switchNetStaggered(groupId, collectId, state, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "开关错峰场景成功！");
                    mView.setCollectSwitchSucceed(collectId, state);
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
            public void gatewayOffline(String message) {
                super.gatewayOffline(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

        });
    }

    /**
     * Same flow as setSwitchStaggered but calls switchNetCollect. Both report through
     * setCollectSwitchSucceed with identical arguments, so that callback alone does not tell the
     * view which of the two requests succeeded.
     */
    @Override
    public void setGroupLampOn(String groupId, String collectId, int state) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.switchNetCollect(groupId, collectId, state, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "开关应用场景成功！");
                    mView.setCollectSwitchSucceed(collectId, state);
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
            public void gatewayOffline(String message) {
                super.gatewayOffline(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

        });
    }

    /**
     * Turns a timing automation on or off through the gateway and, on status 0, gives the view the
     * same sceneId and state back. A non-zero status shows nothing; the only visible effect is
     * onFinish hiding the loading indicator.
     */
    @Override
    public void onOffTimingScene(String groupId, String sceneId, int state) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.switchNetSmart(groupId, sceneId, state, new BaseApiCallback<BaseStringBean>() {


            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改自动化开关信息成功！");
                    mView.setGroupAutoOnSucceed(sceneId, state);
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
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

        });
    }

    /**
     * Checks the network state before something is done with a lamp. item is not sent. It is
     * passed back in getNetStateSucceed or getNetStateFail, so the view knows which lamp the check
     * was for. A success reply and a transport failure each end in exactly one of those two calls.
     */
    @Override
    public void getNetStatus(LampInfo item) {
        if (mView == null) return;
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.getNetStateSucceed(item);
                } else {
                    mView.showMsg(bean.getMsgs());
                    mView.getNetStateFail(item);
                }
            }


            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.getNetStateFail(item);
            }

            @Override
            public void tokenError(String message) {
                // This path hides loading although this method shows none, and it calls neither
                // result method, so the view is not told whether the check passed.
                mView.hideLoading();
                mView.showMsg(message);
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
     * Sends new per-device scene settings to the gateway. Status 0 only means the command was
     * accepted, and the view is told through netSetCmdSuccess. Each failure path, including a
     * rejected status, calls netCollectEnd(false), the same call used on failure by
     * netCheckCollect and netCheckNight.
     */
    @Override
    public void netSetScene(String groupId, String sceneId, String sceneName, ApiGatewayScene[] scenes) {
        if (mView == null) return;
        GatewayApi.setNetSceneLight(groupId, sceneId, sceneName, scenes, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送修改场景设备指令成功！");
                    mView.netSetCmdSuccess();
                } else {
                    mView.netCollectEnd(false);
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);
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
     * Overload for whole-night collect settings using setNetApplySceneLight. Which overload runs
     * is decided at compile time by the array's element type, ApiGatewayScene or
     * ApiGatewayCollect. Reply handling matches the other overload line for line.
     */
    @Override
    public void netSetScene(String groupId, String sceneId, String sceneName, ApiGatewayCollect[] collects) {
        if (mView == null) return;
        GatewayApi.setNetApplySceneLight(groupId, sceneId, sceneName, collects, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送修改整晚场景设备指令成功！");
                    mView.netSetCmdSuccess();
                } else {
                    mView.netCollectEnd(false);
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);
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
     * Asks the gateway for the outcome of earlier scene commands for the given sceneIds. On status
     * 0 the data list is forwarded to netGetCheckSuccess without its entries being inspected.
     * Every other outcome calls netCollectEnd(false) and shows a message.
     */
    @Override
    public void netCheckCollect(String groupId, String[] sceneIds) {
        if (mView == null) return;
        GatewayApi.getNetSceneCheck(groupId, sceneIds, new BaseApiCallback<BaseBean<List<SceneCollectResult>>>() {

            @Override
            public void onSuccess(BaseBean<List<SceneCollectResult>> bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版查询修改场景设备指令成功！");
                    mView.netGetCheckSuccess(bean.getData());
                } else {
                    mView.netCollectEnd(false);
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);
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
     * Same as netCheckCollect but calls getNetCollectCheck. Both feed netGetCheckSuccess, so the
     * view receives results of either query through one method without knowing which produced
     * them.
     */
    @Override
    public void netCheckNight(String groupId, String[] sceneIds) {
        if (mView == null) return;
        GatewayApi.getNetCollectCheck(groupId, sceneIds, new BaseApiCallback<BaseBean<List<SceneCollectResult>>>() {

            @Override
            public void onSuccess(BaseBean<List<SceneCollectResult>> bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版查询修改整晚场景设备指令成功！");
                    mView.netGetCheckSuccess(bean.getData());
                } else {
                    mView.netCollectEnd(false);
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.netCollectEnd(false);
                mView.showMsg(message);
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
     * Replaces the lights of a function scene through SystemApi with the given sceneType. On
     * status 0 it reports through modifySceneNameSuccess, the same callback modifyNightScene uses.
     * Loading is hidden only in onFinish, which both the success and error branches leave to that
     * hook.
     */
    @Override
    public void modifyFunctionScene(String sceneId, int sceneType, ApiSceneLight[] lights) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.modifySceneLight(sceneId, sceneType, lights, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景信息成功！");
                    mView.modifySceneNameSuccess();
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
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }
        });
    }

    /**
     * Uploads an operation log without any loading indicator. onFailure is empty, so a failed
     * upload is not reported to the user; only a token error shows a message and starts login
     * again.
     */
    @Override
    public void updateLog(ApiUploadLog log) {
        if (mView == null) return;
        AreaApi.uploadOperateLog(log, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "上传日志信息成功");
                }
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Deletes a gateway timing automation, reading the group id from Global.currentGroup at call
     * time, so that field must be set before this runs. On status 0 the view gets netSetCmdSuccess
     * with the timing id, and loading stays up because onFinish is empty. A rejected status hides
     * it and hands the whole userScene to deleteAutoFail.
     */
    @Override
    public void deleteAutoScene(AutoTimingParam userScene) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.deleteNetSmart(Global.currentGroup.getGroupId(), userScene.getTimingID(), new
                BaseApiCallback<BaseStringBean>() {

                    @Override
                    public void onSuccess(BaseStringBean bean) {
                        if (bean.getStatus() == 0) {
                            LogUtils.v(TAG, "发送删除自动化指令成功！");
                            mView.netSetCmdSuccess(userScene.getTimingID());
                        } else {
                            mView.hideLoading();
                            mView.deleteAutoFail(userScene);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.hideLoading();
                        // A transport failure only shows the message; unlike a rejected status it
                        // does not call deleteAutoFail.
                        mView.showMsg(message);
                    }

                    @Override
                    public void tokenError(String message) {
                        mView.hideLoading();
                        mView.showMsg(message);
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
     * Force-deletes a timing automation through enforceNetSmart for the group in
     * Global.currentGroup. On status 0 it first records enforceCode in that group's sign-code list
     * and then tells the view the scene is gone. A non-zero status shows nothing beyond onFinish
     * hiding loading.
     */
    @Override
    public void enforceDeleteAutoScene(String sceneId, String enforceCode) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.enforceNetSmart(Global.currentGroup.getGroupId(), sceneId, new
                BaseApiCallback<BaseStringBean>() {

                    @Override
                    public void onSuccess(BaseStringBean bean) {
                        if (bean.getStatus() == 0) {
                            LogUtils.v(TAG, "强制删除自动化场景成功！");
                            String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                            // Appends without removing duplicates: null or "" becomes "b2", "a1"
                            // becomes "a1,b2", and a second call with "b2" gives "a1,b2,b2".
                            Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                                    ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                            mView.deleteSceneSuccess(sceneId);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.showMsg(message);
                    }

                    @Override
                    public void tokenError(String message) {
                        mView.showMsg(message);
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onFinish() {
                        mView.hideLoading();
                    }

                });
    }

    /**
     * Deletes an automation through deleteBleNetSmart. Unlike deleteAutoScene, success goes
     * straight to deleteSceneSuccess and loading is hidden in onFinish. Both a rejected status and
     * a transport failure call deleteAutoFail with the original userScene. A token error does not.
     */
    @Override
    public void deleteBleUserScene(AutoTimingParam userScene) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.deleteBleNetSmart(Global.currentGroup.getGroupId(), userScene.getTimingID(), new
                BaseApiCallback<BaseStringBean>() {

                    @Override
                    public void onSuccess(BaseStringBean bean) {
                        if (bean.getStatus() == 0) {
                            LogUtils.v(TAG, "发送删除自动化指令成功！");
                            mView.deleteSceneSuccess(userScene.getTimingID());
                        } else {
                            mView.deleteAutoFail(userScene);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.showMsg(message);
                        mView.deleteAutoFail(userScene);
                    }

                    @Override
                    public void tokenError(String message) {
                        mView.showMsg(message);
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onFinish() {
                        mView.hideLoading();
                    }

                });
    }

    /**
     * Fetches the timing list for groupId. autoId is not sent; it is only passed back with the
     * list so the view can match the reply to its request. This method shows no loading, yet every
     * error path hides it, and success leaves it as it is.
     */
    @Override
    public void getAutoList(String autoId, String groupId) {
        if (mView == null) return;
        GatewayApi.getNetTimingList(groupId, new BaseApiCallback<BaseBean<List<AutoTimingParam>>>() {


            @Override
            public void onSuccess(BaseBean<List<AutoTimingParam>> bean) {
                LogUtils.v(TAG, "获取到自动化列表返回信息：");
                if (bean.getStatus() == 0) {
                    mView.getSmartListSuccess(autoId, bean.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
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
     * Deletes an app scene through SystemApi. Loading is hidden in onFinish. A reply with a
     * non-zero status is dropped without a message, so the view sees only the indicator disappear.
     */
    @Override
    public void deleteApplyScene(String sceneId) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.deleteAppScene(sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "删除应用场景成功！");
                    mView.deleteSceneSuccess(sceneId);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

        });
    }

    /**
     * Deletes a staggered scene through the gateway. On status 0 the view gets
     * netDeleteCollectCmdSuccess with the sceneId, and loading stays up because onFinish is empty.
     * Each failure path hides it itself before showing the message.
     */
    @Override
    public void netDeleteStaggered(String groupId, String sceneId) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.deleteNetStaggered(groupId, sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送删除错峰场景指令成功！");
                    mView.netDeleteCollectCmdSuccess(sceneId);
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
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
     * Fetches the lamp list of a collect scene and passes it, with the scenesId that was asked
     * for, to getCollectInfoSucceed. No loading is shown here, but each error path hides it.
     */
    @Override
    public void getCollectInfo(String scenesId) {
        if (mView == null) return;
        AreaApi.getCollectLampList(scenesId, new BaseApiCallback<BaseBean<CollectLampInfo>>() {

            @Override
            public void onSuccess(BaseBean<CollectLampInfo> bean) {
                if (bean.getStatus() == 0) {
                    mView.getCollectInfoSucceed(scenesId, bean.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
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
     * Same as netDeleteStaggered but calls deleteNetCollect. Both report through
     * netDeleteCollectCmdSuccess, and both leave loading up on success.
     */
    @Override
    public void netDeleteScene(String groupId, String sceneId) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.deleteNetCollect(groupId, sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送删除应用场景指令成功！");
                    mView.netDeleteCollectCmdSuccess(sceneId);
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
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
     * Sends the scene's lamp id array to SystemApi.updateApplyLamps without loading UI. Success is
     * only logged and the view gets no result callback. Only failures and token errors produce a
     * message.
     */
    @Override
    public void deleteApplySceneLamps(String sceneId, String[] lampIds) {
        if (mView == null) return;
        SystemApi.updateApplyLamps(sceneId, lampIds, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改应用场景设备成功！");
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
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
     * Force-deletes a staggered scene through SystemApi rather than the gateway, so no group id is
     * sent. On success it records enforceCode exactly as enforceDeleteAutoScene does, then calls
     * deleteSceneSuccess.
     */
    @Override
    public void enforceDeleteStagger(String sceneId, String enforceCode) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.enforceDeleteStagger(sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除错峰场景成功！");
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    // Reads and rewrites the shared group object in two steps, so the appended
                    // code lands on whichever group Global.currentGroup points to when the reply
                    // arrives.
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    mView.deleteSceneSuccess(sceneId);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

        });
    }

    /**
     * Force-deletes an app scene through SystemApi with the same sign-code append and
     * deleteSceneSuccess call on status 0. A non-zero status shows nothing; loading is hidden in
     * onFinish.
     */
    @Override
    public void enforceDeleteApplyScene(String sceneId, String enforceCode) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.enforceDeleteAppScene(sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除应用场景成功！");
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    mView.deleteSceneSuccess(sceneId);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

        });
    }

    /**
     * Deletes a function scene through SystemApi. On status 0 the view gets deleteSceneSuccess,
     * and any other status is dropped silently, with onFinish hiding loading in every case.
     */
    @Override
    public void deleteUserScene(String sceneId) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.deleteFunctionScene(sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "删除功能场景成功！");
                    mView.deleteSceneSuccess(sceneId);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

        });
    }

    /**
     * Deletes a function scene through the gateway and reports through netDeleteCmdSuccess, which
     * is kept apart from netDeleteCollectCmdSuccess used for staggered and collect scenes. Loading
     * stays up on success and is hidden by each failure path.
     */
    @Override
    public void netDeleteUserScene(String groupId, String sceneId) {
        if (mView == null) return;
        mView.showLoading();
        GatewayApi.deleteNetScene(groupId, sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送删除功能场景成功！");
                    mView.netDeleteCmdSuccess(sceneId);
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.hideLoading();

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                mView.hideLoading();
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
     * Fetches the details of one scene and hands them, with the scenesId that was requested, to
     * getScenesInfoSucceed. As with getCollectInfo, loading is not shown here but is hidden on
     * every error path.
     */
    @Override
    public void getSceneLampCheck(String scenesId) {
        if (mView == null) return;
        SystemApi.getSceneDetail(scenesId, new BaseApiCallback<BaseBean<ScenesParam>>() {

            @Override
            public void onSuccess(BaseBean<ScenesParam> bean) {
                LogUtils.v(TAG, "获取网关版场景删除结果返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.getScenesInfoSucceed(scenesId, bean.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoading();
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.hideLoading();
                mView.showMsg(message);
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
     * Replaces the lights of a whole-night scene through modifyApplySceneLight. Apart from the
     * endpoint it behaves like modifyFunctionScene, including reporting through
     * modifySceneNameSuccess.
     */
    @Override
    public void modifyNightScene(String sceneId, int sceneType, ApiSceneLight[] lights) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.modifyApplySceneLight(sceneId, sceneType, lights, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改整晚场景一键亮度信息成功！");
                    mView.modifySceneNameSuccess();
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
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

        });
    }

    /**
     * Function-scene counterpart of deleteApplySceneLamps, sending the lamp id array to
     * updateSceneLamps. Success is only logged, and the view hears about failures only through
     * messages.
     */
    @Override
    public void deleteSceneLamps(String sceneId, String[] lampIds) {
        if (mView == null) return;
        SystemApi.updateSceneLamps(sceneId, lampIds, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改功能场景设备成功！");
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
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
     * Force-deletes a function scene through SystemApi. On status 0 it appends enforceCode to the
     * current group's sign-code string, as the other forced deletes do, then calls
     * deleteSceneSuccess. Loading is hidden in onFinish.
     */
    @Override
    public void enforceDeleteUserScene(String sceneId, String enforceCode) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.enforceDeleteFunctionScene(sceneId, new BaseApiCallback<BaseStringBean>() {

            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除功能场景成功！");
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    mView.deleteSceneSuccess(sceneId);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

        });
    }
}
