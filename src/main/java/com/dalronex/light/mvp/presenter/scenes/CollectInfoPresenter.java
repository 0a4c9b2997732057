/*
 * Drives a scene (collect) detail screen. Each public method first checks that a view is attached,
 * then makes one remote call through AreaApi, SystemApi or GatewayApi with an anonymous callback.
 * Status 0 is mapped to a success call on the view; any other status, a network failure or a token
 * error ends in showMsg, and a token error also starts a new login. The add and modify methods
 * also update the shared Global.listAllScenes list, so other screens reading it see the change
 * without reloading. The gateway methods netSetScene and netCheckCollect end their failure paths
 * with netCollectEnd instead of hideLoading.
 */
package com.dalronex.light.mvp.presenter.scenes;

import android.text.TextUtils;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiCollectLamp;
import com.dalronex.light.bean.scene.ApiCollectModify;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.ApplySceneTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.mvp.pvicontract.scenes.ICollectInfoContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * mView and addDisposable are inherited from BasePresenter; every request below registers its
 * Disposable through addDisposable in onSubscribe.
 */
public class CollectInfoPresenter extends BasePresenter<ICollectInfoContract.View>
        implements ICollectInfoContract.Presenter {
    /**
     * 打印Log专用的TAG
     */
    private static final String TAG = "tzz_CollectInfoPresenter";

    @Override
    public void getScenesInfo(String collectId) {
        // Without an attached view there is nobody to report to, so no request is sent at all.
        if (mView == null) {
            return;
        }
        // The loading indicator is shown before the request and hidden in onFinish, which runs
        // after success, failure or a token error.
        mView.showLoading();
        // Loads the lamps belonging to one collect id and hands the CollectLampInfo to the view
        // unchanged.
        AreaApi.getCollectLampList(collectId, new BaseApiCallback<BaseBean<CollectLampInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passes the subscription to the base presenter so it is tracked with the
                // presenter's other requests.
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<CollectLampInfo> data) {
                // The server reports errors inside a normal response; only status 0 counts as
                // success, and any other status carries its text in getMsgs.
                if (data.getStatus() == 0) {
                    mView.getScenesInfoSucceed(data.getData());
                } else {
                    mView.showMsg(data.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                // After showing the message, ApiUtil logs in again using the view's context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void addApplyScene(String targetGatewayId, ApiAddCollectBean sceneInfo) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        // Creates a new application scene on the target gateway; the returned Collect describes
        // the scene the server created.
        SystemApi.addAppScene(targetGatewayId, sceneInfo, new BaseApiCallback<BaseBean<Collect>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<Collect> data) {
                if (data.getStatus() == 0) {
                    Collect value = data.getData();
                    // Scenes whose type differs from SCENE_COMMON are stored with
                    // collectLightOnOff forced to 1, while common scenes keep the value the server
                    // sent.
                    if (value.getSceneType() != ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
                        value.setCollectLightOnOff(1);
                    }
                    // The new scene is converted to UserScenes and appended to the global list
                    // without a duplicate check, so two successful calls add two entries.
                    Global.listAllScenes.add(BitmapTools.conversionUserScenes(value));
                    // Creation reuses the modify-name callback, passing the new scene's name, id,
                    // sign code and on/off state.
                    mView.modifySceneNameSuccess(value.getCollectName(), value.getCollectID(),
                            value.getCollectSignCode(), value.getCollectLightOnOff());
                } else {
                    // A rejected creation posts UPDATE_GROUP on the EventBus before showing the
                    // server message.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP));
                    mView.showMsg(data.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void modifyApplyScene(String targetGatewayId, String sceneID, ApiCollectModify sceneInfo) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        // On success, the local copy in Global.listAllScenes is brought in line with what was
        // sent, instead of reloading from the server.
        SystemApi.modifyAppScene(targetGatewayId, sceneID, sceneInfo, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改应用场景信息成功！");
                    // Linear search by scene id. If no entry matches, nothing local changes and
                    // the view gets no success call, only hideLoading.
                    for (UserScenes sceneBean : Global.listAllScenes) {
                        if (sceneID.equals(sceneBean.getSceneID())) {
                            if (!TextUtils.isEmpty(sceneInfo.getNewName())) {
                                sceneBean.setSceneName(sceneInfo.getNewName());
                            }
                            List<String> listCodes = new ArrayList<>();
                            ApiCollectLamp[] listLamps = sceneInfo.getSceneLamps();
                            // Each lamp id is mapped to its sign code, and ids without one are
                            // skipped. For example, three lamps with one unknown id store two
                            // codes while the count below is still 3.
                            for (ApiCollectLamp bean : listLamps) {
                                //根据灯的Id查询灯的物理地址码
                                String signCode = LampUtil.getLampSignCode(bean.getLampID());
                                if (!TextUtils.isEmpty(signCode)) {
                                    listCodes.add(signCode);
                                }
                            }
                            sceneBean.setLampsSignCodes(listCodes.toArray(new String[0]));
                            // The lamp count comes from the request array, not from the filtered
                            // sign codes.
                            sceneBean.setSceneLampsCount(sceneInfo.getSceneLamps().length);
                            mView.modifySceneNameSuccess(sceneInfo.getNewName(), sceneID,
                                    sceneBean.getSceneSignCode(), sceneBean.getSceneState());
                            // Stops at the first matching scene, so only one entry is updated even
                            // if ids repeat.
                            return;
                        }
                    }
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void getNetStatus(LampInfo lampInfo, boolean netState) {
        if (mView == null) {
            return;
        }
        // No loading indicator is shown here, and onFinish does nothing. Only the token-error path
        // calls hideLoading.
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean switches) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + switches);
                if (switches.getStatus() == 0) {
                    mView.getNetStateSucceed(lampInfo, netState);
                } else {
                    mView.showMsg(switches.getMsgs());
                    // A rejected status reports both the message and the failure callback, the
                    // same as a transport failure.
                    mView.getNetStateFail(lampInfo, netState);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
                mView.getNetStateFail(lampInfo, netState);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.hideLoading();
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void netSetScene(String sceneIds, String sceneName, String kind, String source, ApiGatewayCollect[] collects) {
        if (mView == null) {
            return;
        }
        // Forwards all arguments to the gateway. Success only reports that the command was
        // accepted, through netSetCmdSuccess. Results are read separately by netCheckCollect.
        GatewayApi.setNetCollect(sceneIds, sceneName, kind, source, collects, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送修改场景设备指令成功！");
                    mView.netSetCmdSuccess();
                } else {
                    // Every failure path calls netCollectEnd before showMsg, so the view can end
                    // its gateway operation whatever the cause.
                    mView.netCollectEnd();
                    mView.showMsg(baseStringBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.netCollectEnd();
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String errorMsg) {
                mView.netCollectEnd();
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void netCheckCollect(String statusGUID, String[] groupId) {
        if (mView == null) {
            return;
        }
        // Queries the results of a gateway command by its status GUID and group ids, and passes
        // the SceneCollectResult list to the view.
        GatewayApi.getNetCollectCheck(statusGUID, groupId, new BaseApiCallback<BaseBean<List<SceneCollectResult>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<SceneCollectResult>> baseCollectResultBean) {
                if (baseCollectResultBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版查询修改场景设备指令成功！");
                    mView.netGetCheckSuccess(baseCollectResultBean.getData());
                } else {
                    // As in netSetScene, a rejected status, a failure or a token error each call
                    // netCollectEnd.
                    mView.netCollectEnd();
                    mView.showMsg(baseCollectResultBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.netCollectEnd();
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String errorMsg) {
                mView.netCollectEnd();
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void resetLamp(String targetGatewayId) {
        if (mView == null) {
            return;
        }
        // Removes scene lamps on the target gateway without a loading indicator.
        SystemApi.deleteSceneLamp(targetGatewayId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + baseStringBean);
                if (baseStringBean.getStatus() == 0) {
                    // Success does not call the view. It is announced as a SCENE_RESET_LAMP event
                    // on the EventBus for any subscriber.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCENE_RESET_LAMP));
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    /**
     * 修改场景样式信息
     *
     * @param sceneId      场景Id
     * @param sceneModify 修改信息
     */
    @Override
    public void modifyAllSceneStyle(String targetGatewayId, String sceneId, ApiSceneStyleModify sceneModify) {
        // As in the other methods, nothing is sent when no view is attached.
        if (mView == null) {
            return;
        }
        mView.showLoading();
        // On success, the matching global scene receives the new name, icon and background.
        SystemApi.modifyAllScene(targetGatewayId, sceneId, sceneModify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean baseStringBean) {
                if (baseStringBean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景样式成功！");
                    for (UserScenes sceneBean : Global.listAllScenes) {
                        if (sceneId.equals(sceneBean.getSceneID())) {
                            // Unlike modifyApplyScene, the name is copied even when empty or null,
                            // so the local name always follows sceneModify.
                            sceneBean.setSceneName(sceneModify.getName());
                            sceneBean.setIconID(sceneModify.getIconID());
                            sceneBean.setBackGroudID(sceneModify.getBackGroudID());
                            mView.modifySceneNameSuccess(sceneModify.getName(), sceneId,
                                    sceneBean.getSceneSignCode(), sceneBean.getSceneState());
                            // Only the first scene with a matching id is updated, and if none
                            // matches the view receives no success call.
                            return;
                        }
                    }
                } else {
                    mView.showMsg(baseStringBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void tokenError(String errorMsg) {
                mView.showMsg(errorMsg);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

}
