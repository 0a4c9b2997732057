/*
 * Wraps the lamp-sync screen's server calls. Each method checks that a view is attached, issues
 * one request through AreaApi, GatewayApi or SystemApi, and routes the BaseApiCallback result back
 * to the view. A reply with status 0 counts as success; any other status, a transport failure or a
 * token error shows a message, and a token error also calls ApiUtil's login with the view's
 * context. Every callback registers its Disposable through addDisposable, the two scene methods
 * also edit the shared Global.listAllScenes, and the gateway sync methods signal netCollectEnd on
 * their unsuccessful paths.
 */
package com.dalronex.light.mvp.presenter.lamps;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.area.ApiLampSyncBean;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.bean.scene.ApiSyncScene;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampSyncObj;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.lamps.ILampSyncContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LampSyncPresenter extends BasePresenter<ILampSyncContract.View> implements ILampSyncContract.Presenter {
    /**
     * Log tag used by the LogUtils.v calls in the success callbacks.
     */
    private static final String TAG = "tzz_AutoEditPresenter";


    /**
     * Asks the server for the network state and reports back with the same lampInfo that was
     * passed in, so each answer is tied to the lamp it was requested for.
     */
    @Override
    public void getNetStatus(LampInfo lampInfo) {
        // With no view attached the request is skipped entirely, since every callback writes to
        // mView.
        if (mView == null) {
            return;
        }
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + bean);
                // Status 0 is the only success code; any other status shows the server text and
                // then reports failure for this lamp.
                if (bean.getStatus() == 0) {
                    mView.getNetStateSucceed(lampInfo);
                } else {
                    mView.showMsg(bean.getMsgs());
                    mView.getNetStateFail(lampInfo);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showMsg(message);
                mView.getNetStateFail(lampInfo);

            }

            // Left empty because this method never shows a loading indicator that would need
            // hiding.
            @Override
            public void onFinish() {

            }

            // A rejected token shows the message and calls ApiUtil's login, but getNetStateFail is
            // not called on this path.
            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            // Hands the subscription to BasePresenter's addDisposable, as every request in this
            // class does.
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }


    /**
     * Sends the sync parameters to the gateway through GatewayApi.netSaveLampSync; success only
     * reaches netSetCmdSuccess, while each non-success path first calls netCollectEnd and then
     * shows a message.
     */
    @Override
    public void netSendParams(String token, ApiLampSyncBean openOrCloseLampsBean) {
        if (null == mView) {
            return;
        }
        GatewayApi.netSaveLampSync(token, openOrCloseLampsBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "网关发送保存同步返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.netSetCmdSuccess();
                } else {
                    mView.netCollectEnd();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.netCollectEnd();
                mView.showMsg(message);
            }

            @Override
            public void onFinish() {

            }

            // Unlike getNetStatus, a token error here also ends the collection through
            // netCollectEnd before the login call.
            @Override
            public void tokenError(String message) {
                mView.netCollectEnd();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }


    /**
     * Saves the sync settings with GatewayApi.saveLampSync; only a status-0 reply reaches
     * saveSyncSuccess, and every failure just shows a message with no other view callback.
     */
    @Override
    public void saveSyncParam(String token, ApiLampSyncBean lampSyncBean) {
        if (mView == null) {
            return;
        }
        GatewayApi.saveLampSync(token, lampSyncBean, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                LogUtils.v(TAG, "保存同步返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.saveSyncSuccess();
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

            }

            @Override
            public void tokenError(String message) {
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }


    /**
     * Queries the gateway for sync results of the given lamp MAC addresses and passes the returned
     * LampSyncObj to netGetCheckSuccess; every other outcome ends collection with netCollectEnd,
     * the same as in netSendParams.
     */
    @Override
    public void netCheckResult(String token, String[] macs) {
        if (null == mView) {
            return;
        }
        GatewayApi.netCheckLampSync(token, macs, new BaseApiCallback<BaseBean<LampSyncObj>>() {
            @Override
            public void onSuccess(BaseBean<LampSyncObj> bean) {
                LogUtils.v(TAG, "保存同步返回信息：" + bean);
                if (bean.getStatus() == 0) {
                    mView.netGetCheckSuccess(bean.getData());
                } else {
                    mView.netCollectEnd();
                    mView.showMsg(bean.getMsgs());
                }
            }

            @Override
            public void onFailure(String message) {
                mView.netCollectEnd();
                mView.showMsg(message);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String message) {
                mView.netCollectEnd();
                mView.showMsg(message);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }


    /**
     * Renames and restyles a scene on the server, then copies the new name, icon and background
     * into the matching entry of the shared Global.listAllScenes.
     */
    @Override
    public void modifyAllSceneStyle(String token, final String sceneId, final ApiSceneStyleModify apiSceneStyleModify) {
        if (null == mView) {
            return;
        }
        // The loading indicator shown here is hidden in the onFinish callback below.
        mView.showLoading();
        SystemApi.modifyAllScene(token, sceneId, apiSceneStyleModify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                if (bean.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景样式成功！");
                    // The break means only the first entry whose id equals sceneId is updated; if
                    // no entry matches, the view gets no success callback. For example, with
                    // cached ids "3", "7", "7" and sceneId "7", only the second entry changes.
                    for (UserScenes userScenes : Global.listAllScenes) {
                        if (sceneId.equals(userScenes.getSceneID())) {
                            userScenes.setSceneName(apiSceneStyleModify.getName());
                            userScenes.setIconID(apiSceneStyleModify.getIconID());
                            userScenes.setBackGroudID(apiSceneStyleModify.getBackGroudID());
                            // Sign code and state are read from the cached entry, while the name
                            // comes from the request.
                            mView.modifySceneNameSuccess(apiSceneStyleModify.getName(), sceneId, userScenes.getSceneSignCode(), userScenes.getSceneState());
                            break;
                        }
                    }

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
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }


    /**
     * Creates a sync scene on the server and, on success, appends its converted UserScenes form to
     * Global.listAllScenes before notifying the view.
     */
    @Override
    public void addApplyScene(String token, ApiSyncScene apiSyncScene) {
        if (null == mView) {
            return;
        }
        mView.showLoading();
        SystemApi.addSyncScene(token, apiSyncScene, new BaseApiCallback<BaseBean<SyncScene>>() {
            @Override
            public void onSuccess(BaseBean<SyncScene> bean) {
                if (bean.getStatus() == 0) {
                    SyncScene data = bean.getData();
                    Global.listAllScenes.add(BitmapTools.conversionUserScenes(data));
                    // Reuses the rename callback for the new scene, passing the sync id in the
                    // scene-id position, an empty sign code and state 1.
                    mView.modifySceneNameSuccess(data.getName(), data.getSyncID(), "", 1);
                } else {
                    // On a non-zero status an UPDATE_GROUP BaseEvent is posted on the default
                    // EventBus before the server message is shown; transport failures and token
                    // errors do not post it.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP));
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
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }
        });
    }


}
