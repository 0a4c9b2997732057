/*
 * Drives the scene and automation management screen by sending each user action to a remote API
 * and relaying the outcome to the attached view. Every public method returns at once when no view
 * is attached. Otherwise it calls one static helper of SystemApi, GatewayApi or AreaApi with an
 * anonymous BaseApiCallback, treats status 0 as success and forwards the payload, and in most
 * other cases shows the server message. Each callback hands its Disposable to addDisposable and,
 * on a token error, shows the message and asks ApiUtil to log in again with the view's context.
 * Global.currentGroup is the shared state: it supplies group ids and collects codes after forced
 * deletions.
 */
package com.dalronex.light.mvp.presenter.scenes;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneLight;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.scenes.IAutoSceneContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Presenter built on BasePresenter, which supplies mView and addDisposable. Loading is handled in
 * two ways. Some methods hide the indicator only in onFinish. Others leave onFinish empty and hide
 * it only on their error paths, so after a successful call the indicator stays as it was.
 */
public class AutoScenePresenter extends BasePresenter<IAutoSceneContract.View> implements IAutoSceneContract.Presenter {
    /**
     * Log tag passed to LogUtils.v by most methods; updateScenesSort logs without it.
     */
    private static final String TAG = "tzz_AutoScenePresenter";

    /**
     * Sends the new scene order with no loading indicator. Status 0 is only logged, so the view
     * gets no callback. A nonzero status, a transport failure or a token error each surface as a
     * message.
     */
    @Override
    public void updateScenesSort(ApiSceneSort[] sceneSorts) {
        if (null == mView) return;

        SystemApi.updateSceneSort(sceneSorts, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v("修改场景排序成功！");
                } else {
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            // Shows the error, then starts a new login; the original request is not retried here.
            @Override
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            // Empty because this method never showed an indicator, so there is nothing to hide.
            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Deletes an automation through the gateway of the group in Global.currentGroup. On status 0
     * the indicator is left showing and netSetCmdSuccess receives the timing id. On a nonzero
     * status the indicator is hidden and the whole AutoTimingParam goes back through
     * deleteAutoFail.
     */
    @Override
    public void deleteAutoScene(AutoTimingParam userScene) {
        if (null == mView) return;
        mView.showLoading();

        // Requires Global.currentGroup to be non-null; otherwise getGroupId throws before any
        // request is made.
        GatewayApi.deleteNetSmart(Global.currentGroup.getGroupId(), userScene.getTimingID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "发送删除自动化指令成功！");
                    mView.netSetCmdSuccess(userScene.getTimingID());
                } else {
                    mView.hideLoading();
                    mView.deleteAutoFail(userScene);
                }
            }

            // A network failure hides the indicator and shows the message, but unlike a nonzero
            // status it does not call deleteAutoFail.
            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.hideLoading();
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            // onFinish is empty, so every non-success branch above has to hide the indicator
            // itself.
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches the timing list for groupId and passes it to getSmartListSuccess. autoId is not sent
     * to the server; it is only echoed back to the view. No indicator is shown here, yet the error
     * paths hide one.
     */
    @Override
    public void getAutoList(String autoId, String groupId) {
        if (null == mView) return;
        GatewayApi.getNetTimingList(groupId, new BaseApiCallback<BaseBean<List<AutoTimingParam>>>() {
            @Override
            public void onSuccess(BaseBean<List<AutoTimingParam>> model) {
                LogUtils.v(TAG, "获取到自动化列表返回信息：");
                if (model.getStatus() == 0) {
                    mView.getSmartListSuccess(autoId, model.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.hideLoading();
                mView.showMsg(errMsg);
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
     * Force-deletes an automation of the current group through GatewayApi.enforceNetSmart.
     * enforceCode is not sent with the request. After status 0 it is appended to the group's
     * comma-separated collect-sign code, and then deleteSceneSuccess is called.
     */
    @Override
    public void enforceDeleteAutoScene(String sceneId, String enforceCode) {
        if (null == mView) return;
        mView.showLoading();
        GatewayApi.enforceNetSmart(Global.currentGroup.getGroupId(), sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除自动化场景成功！");
                    // The code is read from the group when the response arrives, not when the
                    // request starts.
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    // Appends with a comma unless the stored code is null or empty. A null stored
                    // code with enforceCode A7 becomes A7, and a stored A1,A3 becomes A1,A3,A7.
                    // Duplicates are not checked, so appending A7 twice stores it twice.
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    mView.deleteSceneSuccess(sceneId);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            // This is the method's only hideLoading call, so the indicator's removal depends on
            // onFinish being invoked when the request ends.
            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Deletes an automation through GatewayApi.deleteBleNetSmart for the current group. Unlike
     * deleteAutoScene, success goes straight to deleteSceneSuccess with the timing id. Both a
     * nonzero status and a network failure report deleteAutoFail with the original item.
     */
    @Override
    public void deleteBleUserScene(AutoTimingParam userScene) {
        if (null == mView) return;
        mView.showLoading();

        GatewayApi.deleteBleNetSmart(Global.currentGroup.getGroupId(), userScene.getTimingID(), new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "发送删除自动化指令成功！");
                    mView.deleteSceneSuccess(userScene.getTimingID());
                } else {
                    mView.deleteAutoFail(userScene);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.deleteAutoFail(userScene);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            // A token error shows the message and restarts login but does not call deleteAutoFail.
            @Override
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Deletes an application scene on the server by id; only status 0 reaches the view, through
     * deleteSceneSuccess with the same id.
     */
    @Override
    public void deleteApplyScene(String sceneID) {
        if (null == mView) return;
        mView.showLoading();

        SystemApi.deleteAppScene(sceneID, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "删除应用场景成功！");
                    mView.deleteSceneSuccess(sceneID);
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
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Sends a delete command for a staggered scene to the gateway of groupId. Status 0 calls
     * netDeleteCollectCmdSuccess and keeps the indicator visible. Every other outcome hides it in
     * its own branch, since onFinish does nothing.
     */
    @Override
    public void netDeleteStaggered(String groupId, String sceneId) {
        if (null == mView) return;
        mView.showLoading();
        GatewayApi.deleteNetStaggered(groupId, sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送删除错峰场景指令成功！");
                    mView.netDeleteCollectCmdSuccess(sceneId);
                } else {
                    mView.hideLoading();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.hideLoading();
                mView.showMsg(errMsg);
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
     * Same flow as netDeleteStaggered but through GatewayApi.deleteNetCollect. Both end in the
     * same view callback with only the scene id.
     */
    @Override
    public void netDeleteScene(String groupId, String sceneId) {
        if (null == mView) return;
        mView.showLoading();
        GatewayApi.deleteNetCollect(groupId, sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送删除应用场景指令成功！");
                    mView.netDeleteCollectCmdSuccess(sceneId);
                } else {
                    mView.hideLoading();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.hideLoading();
                mView.showMsg(errMsg);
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
     * Loads a scene's lamp collection and returns it with the scene id through
     * getCollectInfoSucceed. Like getAutoList, it never shows the indicator but hides it on every
     * error path.
     */
    @Override
    public void getCollectInfo(String scenesId) {
        if (null == mView) return;
        AreaApi.getCollectLampList(scenesId, new BaseApiCallback<BaseBean<CollectLampInfo>>() {
            @Override
            public void onSuccess(BaseBean<CollectLampInfo> model) {
                if (model.getStatus() == 0) {
                    mView.getCollectInfoSucceed(scenesId, model.getData());
                } else {
                    mView.hideLoading();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoading();
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.hideLoading();
                mView.showMsg(errMsg);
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
     * Sends the changed lamp list of an application scene with no indicator and no success
     * callback. Status 0 is only logged, and a nonzero status reaches neither the log nor the
     * view. Failures and token errors show a message.
     */
    @Override
    public void deleteApplySceneLamps(String sceneId, String[] lampModify) {
        if (null == mView) return;

        SystemApi.updateApplyLamps(sceneId, lampModify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "修改应用场景设备成功！");
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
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
     * Force-deletes a staggered scene through SystemApi rather than the gateway. On status 0 it
     * records enforceCode in the current group the same way enforceDeleteAutoScene does, before
     * calling deleteSceneSuccess. Global.currentGroup is only touched in the response, so it must
     * still be set then.
     */
    @Override
    public void enforceDeleteStagger(String sceneId, String enforceCode) {
        if (null == mView) return;
        mView.showLoading();
        SystemApi.enforceDeleteStagger(sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除错峰场景成功！");
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    mView.deleteSceneSuccess(sceneId);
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
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Force-deletes an application scene. Apart from the API call, it repeats enforceDeleteStagger
     * step for step, including the comma join of enforceCode into the group's collect-sign code.
     */
    @Override
    public void enforceDeleteApplyScene(String sceneId, String enforceCode) {
        if (null == mView) return;
        mView.showLoading();
        SystemApi.enforceDeleteAppScene(sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除应用场景成功！");
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    mView.deleteSceneSuccess(sceneId);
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
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Checks the network state on behalf of a lamp item without showing an indicator. It answers
     * with getNetStateSucceed or getNetStateFail, both carrying the same item. A nonzero status
     * and a network failure both show a message before the fail callback. A token error hides the
     * indicator and logs in again but sends neither callback.
     */
    @Override
    public void getNetStatus(LampInfo item) {
        if (null == mView) return;
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                // String concatenation here logs the model through its toString.
                LogUtils.v(TAG, "获取网络状态返回信息：" + model);
                if (model.getStatus() == 0) {
                    mView.getNetStateSucceed(item);
                } else {
                    mView.showMsg(model.getMsgs());
                    mView.getNetStateFail(item);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.getNetStateFail(item);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.hideLoading();
                mView.showMsg(errMsg);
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
     * Sends the light value and the sceneLights array for a scene through
     * SystemApi.modifyApplySceneLight; light is passed as given, with no range check here. Success
     * reuses the view's modifySceneNameSuccess callback.
     */
    @Override
    public void modifyNightScene(String sceneId, int light, ApiSceneLight[] sceneLights) {
        if (null == mView) return;
        mView.showLoading();

        SystemApi.modifyApplySceneLight(sceneId, light, sceneLights, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "修改整晚场景一键亮度信息成功！");
                    mView.modifySceneNameSuccess();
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
            public void tokenError(String errMsg) {
                mView.showMsg(errMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Sends the scene's new time and per-lamp gateway settings to the gateway of groupId without
     * touching the indicator. Status 0 calls the no-argument netSetCmdSuccess, an overload
     * separate from the one deleteAutoScene passes an id to. Every failure path calls
     * netCollectEnd(false) before showing the message.
     */
    @Override
    public void netSetScene(String groupId, String sceneId, String newTime, ApiGatewayCollect[] sceneLights) {
        if (null == mView) return;
        GatewayApi.setNetApplySceneLight(groupId, sceneId, newTime, sceneLights, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送修改场景设备指令成功！");
                    mView.netSetCmdSuccess();
                } else {
                    mView.netCollectEnd(false);
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.netCollectEnd(false);
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.netCollectEnd(false);
                mView.showMsg(errMsg);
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
     * Asks the gateway for per-lamp results of a scene for lampIds and hands the list to
     * netGetCheckSuccess. Its failure paths call netCollectEnd(true), while netSetScene passes
     * false, so the flag is what separates a failure here from one there.
     */
    @Override
    public void netCheckCollect(String sceneId, String[] lampIds) {
        if (null == mView) return;
        GatewayApi.getNetCollectCheck(sceneId, lampIds, new BaseApiCallback<BaseBean<List<SceneCollectResult>>>() {
            @Override
            public void onSuccess(BaseBean<List<SceneCollectResult>> model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版查询修改场景设备指令成功！");
                    mView.netGetCheckSuccess(model.getData());
                } else {
                    mView.netCollectEnd(true);
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.netCollectEnd(true);
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String errMsg) {
                mView.netCollectEnd(true);
                mView.showMsg(errMsg);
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
}
