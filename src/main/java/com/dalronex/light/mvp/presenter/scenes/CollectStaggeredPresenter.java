/*
 * Presenter for the collected-scene screen, turning view requests into remote API calls and
 * sending each outcome back to the view. Every method opens a request whose callback registers its
 * subscription through addDisposable, treats status 0 as success, shows the server message
 * otherwise, and on a token error shows the message and re-runs login. Adding or restyling a scene
 * also updates the shared Global.listAllScenes cache. The gateway pair netSetScene and
 * netCheckCollect call netCollectEnd on every non-success path so the view can close its gateway
 * flow.
 */
package com.dalronex.light.mvp.presenter.scenes;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.ApplySceneTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.mvp.pvicontract.scenes.ICollectStaggeredContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectStaggeredPresenter extends BasePresenter<ICollectStaggeredContract.View> implements ICollectStaggeredContract.Presenter {
    /**
     * Log tag for the verbose LogUtils calls in this class.
     */
    private static final String TAG = "tzz_CollectStaggeredPresenter";

    @Override
    public void getScenesInfo(String areaId) {
        // With no view attached there is nothing to report to, so the request is never sent.
        if (mView == null) return;
        mView.showLoading();
        AreaApi.getCollectLampList(areaId, new BaseApiCallback<BaseBean<CollectLampInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the disposable tracking inherited from BasePresenter.
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<CollectLampInfo> result) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + result);
                // Status 0 is the only success code; any other value shows the server's message
                // text instead.
                if (result.getStatus() == 0) {
                    mView.getScenesInfoSucceed(result.getData());
                } else {
                    mView.showMsg(result.getMsgs());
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
                // The error text is shown first, then login is run again using the view's context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    @Override
    public void addApplyScene(String areaID, ApiAddCollectBean apply) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.addAppScene(areaID, apply, new BaseApiCallback<BaseBean<Collect>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<Collect> result) {
                if (result.getStatus() == 0) {
                    Collect collect = result.getData();
                    // Scenes whose type differs from SCENE_COMMON get collectLightOnOff forced to
                    // 1 before caching; common scenes keep the value the server returned.
                    if (collect.getSceneType() != ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
                        collect.setCollectLightOnOff(1);
                    }
                    // Converted to UserScenes and appended to the shared Global.listAllScenes, so
                    // readers of that list see the new scene.
                    Global.listAllScenes.add(BitmapTools.conversionUserScenes(collect));
                    // The rename callback reports the new scene's name, ID and sign code to the
                    // view.
                    mView.modifySceneNameSuccess(collect.getCollectName(), collect.getCollectID(), collect.getCollectSignCode());
                } else {
                    // On a rejected add, an UPDATE_GROUP event is posted on the default EventBus
                    // before the message is shown.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP));
                    mView.showMsg(result.getMsgs());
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
    public void netSetScene(String token, String gatewayID, String areaID, ApiGatewayCollect[] collects, String signCode) {
        if (mView == null) return;
        // Unlike the other requests, no loading indicator is opened here, yet onFinish still calls
        // hideLoading.
        GatewayApi.setNetStaggered(token, gatewayID, areaID, collects, signCode, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean resultBean) {
                if (resultBean.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送修改场景设备指令成功！");
                    // Status 0 only means the gateway accepted the command.
                    mView.netSetCmdSuccess();
                } else {
                    // Each failure path calls netCollectEnd before showing the message, so the
                    // view can leave its gateway state.
                    mView.netCollectEnd();
                    mView.showMsg(resultBean.getMsgs());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.netCollectEnd();
                mView.showMsg(errorMsg);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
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
    public void netCheckCollect(String token, String[] clloect) {
        if (mView == null) return;
        // The token and the string array are passed to the gateway query unchanged.
        GatewayApi.getNetCollectCheck(token, clloect, new BaseApiCallback<BaseBean<List<SceneCollectResult>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseBean<List<SceneCollectResult>> result) {
                if (result.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版查询修改场景设备指令成功！");
                    // The list of SceneCollectResult from the response goes straight to the view.
                    mView.netGetCheckSuccess(result.getData());
                } else {
                    mView.netCollectEnd();
                    mView.showMsg(result.getMsgs());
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
    public void modifyAllSceneStyle(String areaID, String sceneID, ApiSceneStyleModify modify) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.modifyAllScene(areaID, sceneID, modify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(BaseStringBean resultBean) {
                if (resultBean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景样式成功！");
                    // Linear scan of the cached scenes: the first entry whose ID equals sceneID is
                    // updated in place with the name, icon and background from modify, reported
                    // with its sign code, and the loop stops. For example, with cached IDs "a",
                    // "b" and sceneID "b", only "b" changes. If no entry matches, the cache is
                    // untouched and the view gets no callback.
                    for (UserScenes scenes : Global.listAllScenes) {
                        // Calling equals on sceneID means it must be non-null here.
                        if (sceneID.equals(scenes.getSceneID())) {
                            scenes.setSceneName(modify.getName());
                            scenes.setIconID(modify.getIconID());
                            scenes.setBackGroudID(modify.getBackGroudID());
                            mView.modifySceneNameSuccess(modify.getName(), sceneID, scenes.getSceneSignCode());
                            break;
                        }
                    }
                } else {
                    mView.showMsg(resultBean.getMsgs());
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
