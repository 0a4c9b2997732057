/*
 * Presenter for the automation-creation screen that sends each request through GatewayApi or
 * SystemApi and reports the result back to the attached view. Each public method returns at once
 * if no view is attached; otherwise it passes an anonymous BaseApiCallback and registers the
 * subscription with addDisposable. A response counts as successful only when its status is 0. Any
 * other status, a network failure or a token error shows the message, and a token error also
 * starts a fresh login with the view's context. Creating a task caches its result in
 * Global.timingDetail, and a style change updates the matching entry in Global.listAllScenes.
 */
package com.dalronex.light.mvp.presenter.smart;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.scene.ApiAddTiming;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.scenes.AutoTimingDetail;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.pvicontract.smart.IAutoCreateContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Desc ${创建自动化}
 */
public class AutoCreatePresenter extends BasePresenter<IAutoCreateContract.View>
        implements IAutoCreateContract.Presenter {

    private static final String TAG = "tzz_AutoCreatePresenter";

    /**
     * 查询修改场景设备指令
     */
    @Override
    public void netCheckCollect(String sceneId, String[] checkCollect) {
        // The view is checked only here, before the request; the callbacks below use mView without
        // checking it again.
        if (mView == null) return;
        GatewayApi.getNetAutoCheck(sceneId, checkCollect
                , new BaseApiCallback<BaseBean<List<SceneCollectResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the subscription to the base presenter so it is tracked along
                        // with the other requests.
                        addDisposable(d);
                    }

                    // This request shows no loading indicator, so there is nothing to hide when it
                    // finishes.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseBean<List<SceneCollectResult>> response) {
                        if (response.getStatus() == 0) {
                            LogUtils.v(TAG, "网关版查询修改场景设备指令成功！");
                            // sceneId is passed back with the list so the view can tell which
                            // scene the results belong to.
                            mView.netGetCheckSuccess(sceneId, response.getData());
                        } else {
                            // Every failure path of this method makes this same call with (true,
                            // false). The first argument is true here and in modifySmartTask, but
                            // false in addSmartTask.
                            mView.netCollectEnd(true, false);
                            mView.showMsg(response.getMsgs());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        mView.netCollectEnd(true, false);
                        mView.showMsg(error);
                    }

                    @Override
                    public void tokenError(String error) {
                        mView.netCollectEnd(true, false);
                        mView.showMsg(error);
                        // The error is shown before login is called, so the user sees why they are
                        // being signed in again.
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }
                });
    }

    /**
     * 修改一键联动接口
     */
    @Override
    public void modifySmartTask(String timingOd, ApiAddTiming addTiming) {
        if (mView == null) return;
        GatewayApi.modifyNetSmart(timingOd, addTiming
                , new BaseApiCallback<BaseBean<AutoTimingDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseBean<AutoTimingDetail> response) {
                        if (response.getStatus() == 0) {
                            // Success reports the timingOd the caller passed in; the
                            // AutoTimingDetail in the response is not read.
                            mView.netSetCmdSuccess(timingOd);
                        } else {
                            mView.netCollectEnd(true, false);
                            mView.showMsg(response.getMsgs());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        mView.netCollectEnd(true, false);
                        mView.showMsg(error);
                    }

                    @Override
                    public void tokenError(String error) {
                        mView.netCollectEnd(true, false);
                        mView.showMsg(error);
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }
                });
    }

    /**
     * 获取一键联动详情
     */
    @Override
    public void getSmartDetail(String homeId, String smartId) {
        if (mView == null) return;
        // Paired with hideLoading in onFinish, which clears the indicator on success and failure
        // alike.
        mView.showLoading();
        GatewayApi.getNetSmart(homeId, smartId
                , new BaseApiCallback<BaseBean<AutoTimingDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onFinish() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseBean<AutoTimingDetail> response) {
                        if (response.getStatus() == 0) {
                            // The view receives the detail only on status 0; other statuses show
                            // the server message and leave the view's data unchanged.
                            mView.getSmartSuccess(response.getData());
                        } else {
                            mView.showMsg(response.getMsgs());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        mView.showMsg(error);
                    }

                    @Override
                    public void tokenError(String error) {
                        mView.showMsg(error);
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }
                });
    }

    /**
     * 添加一键联动接口
     */
    @Override
    public void addSmartTask(ApiAddTiming addTiming) {
        if (mView == null) return;
        GatewayApi.addNetSmart(addTiming, new BaseApiCallback<BaseBean<AutoTimingDetail>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseBean<AutoTimingDetail> response) {
                // Logs the whole response on every outcome, before the status is checked.
                LogUtils.v(TAG, "创建智能返回信息：" + response);
                if (response.getStatus() == 0) {
                    // The new detail is cached globally before the view is told. The view gets the
                    // timing ID that the server assigned, taken from the response, because a new
                    // task has no ID beforehand.
                    Global.timingDetail = response.getData();
                    mView.netSetCmdSuccess(response.getData().getTimingID());
                } else {
                    // Unlike the modify paths, failures here pass false as the first argument.
                    mView.netCollectEnd(false, false);
                    mView.showMsg(response.getMsgs());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.netCollectEnd(false, false);
                mView.showMsg(error);
            }

            @Override
            public void tokenError(String error) {
                mView.netCollectEnd(false, false);
                mView.showMsg(error);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }

    /**
     * 修改场景样式
     */
    @Override
    public void modifyAllSceneStyle(String homeId, String sceneId, ApiSceneStyleModify sceneModify) {
        if (mView == null) return;
        // The loading indicator stays up until onFinish, after the cached scene has been updated.
        mView.showLoading();
        SystemApi.modifyAllScene(homeId, sceneId, sceneModify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSuccess(BaseStringBean response) {
                if (response.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景样式成功！");
                    // Updates the cached scene in place so the local list matches the server
                    // without fetching it again. The loop stops at the first matching ID. If no
                    // cached scene matches, the view is never notified, even though the server
                    // reported success.
                    for (UserScenes scenes : Global.listAllScenes) {
                        if (sceneId.equals(scenes.getSceneID())) {
                            scenes.setSceneName(sceneModify.getName());
                            scenes.setIconID(sceneModify.getIconID());
                            scenes.setBackGroudID(sceneModify.getBackGroudID());
                            // The sign code and state come from the cached entry, because the
                            // request object carries only the name, icon and background.
                            mView.modifySceneNameSuccess(sceneModify.getName(), sceneId
                                    , scenes.getSceneSignCode(), scenes.getSceneState());
                            break;
                        }
                    }
                } else {
                    mView.showMsg(response.getMsgs());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.showMsg(error);
            }

            @Override
            public void tokenError(String error) {
                mView.showMsg(error);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }
        });
    }
}
