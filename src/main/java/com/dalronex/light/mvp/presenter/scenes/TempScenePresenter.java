/*
 * Turns the scene screen's requests into calls on SystemApi (server) and GatewayApi (gateway
 * device), and reports each outcome back to the view. Every method first returns early if mView is
 * null. Each method then sends one request with an anonymous BaseApiCallback and hands its
 * subscription to addDisposable. A status of 0 leads to a view success method; any other status
 * shows the server's message. Scenes are deleted in one of two ways: directly on the server, or by
 * first sending a gateway command (netDelete...) and then reading the scene detail back
 * (getScene...Check) while the loading indicator stays visible. The forced deletes also append the
 * given code to Global.currentGroup's comma-joined code string.
 */
package com.dalronex.light.mvp.presenter.scenes;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.RecsSceneParam;
import com.dalronex.light.mvp.pvicontract.scenes.ITempSceneContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

public class TempScenePresenter extends BasePresenter<ITempSceneContract.View> implements
        ITempSceneContract.Presenter {
    /**
     * Log tag passed as the first argument to LogUtils.v in the delete and check callbacks.
     */
    private static final String TAG = "tzz_TempScenePresenter";

    @Override
    public void updateScenesSort(ApiSceneSort[] sceneSorts) {
        // The null check runs only once, before the request is sent; the callbacks below use mView
        // when the response arrives.
        if (mView == null) return;//View未初始化，或者已销毁
        // No loading indicator is shown for a sort update, and success is only logged, so the view
        // hears only about non-zero statuses, failures and token errors.
        SystemApi.updateSceneSort(sceneSorts, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                // In every callback in this class, status 0 means the server accepted the request;
                // other statuses carry a readable message in getMsgs.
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

            // Left empty because this request never shows a loading indicator that would need
            // hiding.
            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String s) {
                mView.showMsg(s);
                // After showing the token message, a new login is started with the view's current
                // context.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registers the request's subscription with the base presenter; each request in
                // this class does the same.
                addDisposable(d);
            }
        });
    }

    @Override
    public void deleteIdentifyScene(String sceneId) {
        if (mView == null) return;//View未初始化，或者已销毁
        // The indicator shown here is hidden in this callback's onFinish, not in the success or
        // failure branches.
        mView.showLoading();
        /**
         * 删除服务器上的场景
         */
        SystemApi.deleteRecScene(sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "删除识别器场景成功！");
                    // The same sceneId that was requested is passed back, so the view knows which
                    // entry was removed.
                    mView.deleteSceneSuccess(sceneId);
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
            public void tokenError(String s) {
                mView.showMsg(s);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netDeleteRecScene(String groupId, String sceneId) {
        if (mView == null) return;//View未初始化，或者已销毁
        // Unlike the direct server delete, this path hides the indicator only in its error
        // branches, because onFinish below is empty.
        mView.showLoading();
        /**
         * 发送删除命令到网关设备
         */
        GatewayApi.deleteNetRecScene(groupId, sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送删除识别器场景成功！");
                    // On success the loading indicator is left visible for the view, whose
                    // netDeleteCmdSuccess handler continues the flow, for example with
                    // getSceneRecCheck.
                    mView.netDeleteCmdSuccess(sceneId);
                } else {
                    // Hiding happens here and in onFailure/tokenError, because nothing else in
                    // this callback would clear the indicator.
                    mView.hideLoading();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String s) {
                mView.showMsg(s);
                mView.hideLoading();
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void getSceneRecCheck(String scenesId) {
        // No showLoading here: this query runs while the indicator from the gateway delete command
        // is still showing.
        if (mView == null) return;//View未初始化，或者已销毁
        /**
         * 查询识别器场景详情，确认网关版删除结果
         */
        SystemApi.getIdentifyDetail(scenesId, new BaseApiCallback<BaseBean<RecsSceneParam>>() {
            @Override
            public void onSuccess(BaseBean<RecsSceneParam> model) {
                LogUtils.v(TAG, "获取网关版识别器场景删除结果返回信息：" + model);
                if (model.getStatus() == 0) {
                    // On success the indicator is again not hidden; getScenesRecSucceed in the
                    // view becomes responsible for it.
                    mView.getScenesRecSucceed(scenesId, model.getData());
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
            public void onFinish() {

            }

            @Override
            public void tokenError(String s) {
                mView.hideLoading();
                mView.showMsg(s);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void enforceDeleteRecScene(String sceneId, String enforceCode) {
        if (mView == null) return;//View未初始化，或者已销毁
        mView.showLoading();
        // Only sceneId goes to the server; enforceCode is used locally, and only after the server
        // reports status 0.
        SystemApi.enforceDeleteIdentifyScene(sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除功能场景成功！");
                    // Reads the current group's stored code string; Global.currentGroup must be
                    // non-null when this success callback runs.
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    // Null or empty current value: the result is just enforceCode, e.g. "" with
                    // "B2" gives "B2". Otherwise the code is appended after a comma, e.g. "A1"
                    // with "B2" gives "A1,B2". The string grows by one entry per forced delete.
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    mView.deleteSceneSuccess(sceneId);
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
                // Hides the indicator shown before the request, whichever way the request ended.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String s) {
                mView.showMsg(s);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void deleteUserScene(String sceneId) {
        if (mView == null) return;//View未初始化，或者已销毁
        mView.showLoading();
        /**
         * 删除服务器上的场景
         */
        SystemApi.deleteFunctionScene(sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "删除功能场景成功！");
                    mView.deleteSceneSuccess(sceneId);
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
                // As with the other direct deletes, the indicator is hidden only here.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String s) {
                mView.showMsg(s);
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void netDeleteUserScene(String groupId, String sceneId) {
        if (mView == null) return;//View未初始化，或者已销毁
        mView.showLoading();
        /**
         * 发送删除命令到网关设备
         */
        GatewayApi.deleteNetScene(groupId, sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "网关版发送删除功能场景成功！");
                    mView.netDeleteCmdSuccess(sceneId);
                } else {
                    // The indicator must be hidden in this branch because onFinish is empty.
                    mView.hideLoading();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String s) {
                mView.showMsg(s);
                mView.hideLoading();
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    @Override
    public void getSceneLampCheck(String scenesId) {
        // Meant to follow netDeleteUserScene, so no indicator is shown here; the one from the
        // gateway command is still visible.
        if (mView == null) return;//View未初始化，或者已销毁

        /**
         * 查询场景详情，确认网关版删除结果
         */
        SystemApi.getSceneDetail(scenesId, new BaseApiCallback<BaseBean<ScenesParam>>() {
            @Override
            public void onSuccess(BaseBean<ScenesParam> model) {
                LogUtils.v(TAG, "获取网关版场景删除结果返回信息：" + model);
                if (model.getStatus() == 0) {
                    // The view receives the detail and the indicator; only the failure paths below
                    // hide it here.
                    mView.getScenesInfoSucceed(scenesId, model.getData());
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
            public void tokenError(String s) {
                mView.hideLoading();
                mView.showMsg(s);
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

    @Override
    public void deleteSceneLamps(String sceneId, String[] lampModify) {
        if (mView == null) return;//View未初始化，或者已销毁

        // Sends the lampModify array to the scene-lamp update endpoint. No indicator is shown for
        // this call.
        SystemApi.updateSceneLamps(sceneId, lampModify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                // A non-zero status produces no message to the view; only success is logged.
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "修改功能场景设备成功！");

                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures and token errors still reach the user.
                mView.showMsg(msg);
            }

            @Override
            public void tokenError(String s) {
                mView.showMsg(s);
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

    @Override
    public void enforceDeleteUserScene(String sceneId, String enforceCode) {
        if (mView == null) return;//View未初始化，或者已销毁
        mView.showLoading();
        // Same flow as enforceDeleteIdentifyScene, but against the function-scene forced-delete
        // endpoint.
        SystemApi.enforceDeleteFunctionScene(sceneId, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "强制删除功能场景成功！");
                    // Same append rule as the recognizer forced delete: empty or null gives
                    // enforceCode alone, otherwise the existing value plus "," plus enforceCode.
                    String lampsGroup_CollectSignCode = Global.currentGroup.getLampsGroup_CollectSignCode();
                    Global.currentGroup.setLampsGroup_CollectSignCode(lampsGroup_CollectSignCode == null || lampsGroup_CollectSignCode.isEmpty()
                            ? enforceCode : lampsGroup_CollectSignCode + "," + enforceCode);
                    // The view is told only after the code string is updated, so it sees the new
                    // value when it reacts.
                    mView.deleteSceneSuccess(sceneId);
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
                // The indicator is cleared here for success, non-zero status, and failure alike.
                mView.hideLoading();
            }

            @Override
            public void tokenError(String s) {
                mView.showMsg(s);
                // The session is renewed by starting a login with the view's context; the failed
                // delete is not retried here.
                ApiUtil.getApiUtil().login(mView.getCurContext());
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }
}
