/*
 * Runs the recognizer-scene screen's requests: fetching, creating and editing identify scenes
 * through SystemApi, checking network state through AreaApi, and sending and checking gateway
 * commands through GatewayApi. Each method uses the same callback shape, treating status 0 as
 * success and otherwise showing getMsgs(). Create and edit replies also change the shared
 * Global.listAllScenes list in place, so other code reading it sees the new scene or name without
 * a reload. The two gateway methods call netCollectEnd on every error path before any message,
 * while their success paths call netSetCmdSuccess and netGetCheckSuccess.
 */
package com.dalronex.light.mvp.presenter.identify;

import android.text.TextUtils;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.bean.identify.ApiAddRecsScene;
import com.dalronex.light.bean.identify.ApiSceneIdentify;
import com.dalronex.light.bean.identify.NetSceneIdentify;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.identify.SceneIdentifyResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.RecsModel;
import com.dalronex.light.model.RecsSceneParam;
import com.dalronex.light.mvp.pvicontract.identify.IScenesIdentifyContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.capi.AreaApi;
import com.dalronex.light.net.capi.GatewayApi;
import com.dalronex.light.net.capi.SystemApi;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScenesIdentifyPresenter extends BasePresenter<IScenesIdentifyContract.View>
        implements IScenesIdentifyContract.Presenter {

    private static final String TAG = "tzz_ScenesIdentifyPresenter";

    @Override
    public void getScenesInfo(String scenesId) {
        if (mView == null) return;
        mView.showLoading();

        // Loads one scene's detail by id; the indicator shown above is hidden only in onFinish,
        // and on status 0 the RecsSceneParam from getData() goes to getScenesInfoSucceed.
        SystemApi.getIdentifyDetail(scenesId, new BaseApiCallback<BaseBean<RecsSceneParam>>() {

            @Override
            public void onSuccess(BaseBean<RecsSceneParam> model) {
                LogUtils.v(TAG, "获取网络状态返回信息：" + model);
                if (model.getStatus() == 0) {
                    mView.getScenesInfoSucceed(model.getData());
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
    public void addIdentifyScene(String groupId, ApiAddRecsScene apiAddSceneBean) {
        if (mView == null) return;
        mView.showLoading();

        SystemApi.addSmart(groupId, apiAddSceneBean, new BaseApiCallback<BaseBean<RecsModel>>() {

            @Override
            public void onSuccess(BaseBean<RecsModel> model) {
                if (model.getStatus() == 0) {
                    // On status 0 a UserScenes entry is built from the returned RecsModel instead
                    // of being fetched again: the class is SCENE_RECOGNIZER's command, the state
                    // is 1, and the name, id, close time and add time are copied from the reply.
                    RecsModel recsModel = model.getData();
                    UserScenes scene = new UserScenes();
                    scene.setSceneClass(SceneKindEnum.SCENE_RECOGNIZER.getCmd());
                    scene.setSceneState(1);
                    scene.setSceneName(recsModel.getName());
                    scene.setSceneID(recsModel.getID());
                    scene.setSceneCloseTime(recsModel.getTime());
                    scene.setAddTime(recsModel.getAddTime());
                    // The entry is appended to the shared list before the view is told, so the
                    // view can already find it there; no check for an existing id is made, so a
                    // repeated success adds a second entry.
                    Global.listAllScenes.add(scene);
                    mView.addIdentifySceneSuccess(scene);
                } else {
                    // A non-zero status posts an UPDATE_GROUP event on the default EventBus before
                    // the message is shown, so its subscribers can refresh group data.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP));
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
    public void modifyFunctionScene(String groupId, String sceneId, ApiSceneIdentify sceneModify) {
        if (mView == null) return;
        mView.showLoading();
        SystemApi.modifyIdentifyScene(groupId, sceneId, sceneModify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景信息成功！");
                    // On status 0 the shared list is scanned for the first scene whose id equals
                    // sceneId; sceneId must not be null because equals is called on it, and if no
                    // entry matches, the view gets no success call.
                    for (UserScenes s : Global.listAllScenes) {
                        if (sceneId.equals(s.getSceneID())) {
                            // A null or empty name keeps the old names; a non-empty one replaces
                            // the scene name and the English and French names with the same
                            // string.
                            if (!TextUtils.isEmpty(sceneModify.getName())) {
                                s.setSceneName(sceneModify.getName());
                                s.setEnglishName(sceneModify.getName());
                                s.setFrenchName(sceneModify.getName());
                            }
                            s.setSceneCloseTime(sceneModify.getTime());
                            // Close time is always copied, and the lamp count is the length of the
                            // recs array, so a request with three recs sets the count to 3;
                            // getRecs() must not be null here.
                            s.setSceneLampsCount(sceneModify.getRecs().length);
                            // The view receives sceneModify's name as sent, even when it was empty
                            // and the stored name was kept, together with the scene's sign code.
                            mView.modifySceneNameSuccess( sceneModify.getName(), sceneId, s.getSceneSignCode());
                            // Returning ends the scan after the first match, so if an id appears
                            // twice in the list only one entry is updated.
                            return;
                        }
                    }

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
    public void getNetStatus(final RecognizerInfo item, final boolean isChecked) {
        if(mView==null) return;
        AreaApi.getNetState(new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                LogUtils.v(TAG,"获取网络状态返回信息："+model);
                if (model.getStatus() == 0) {
                    mView.getNetStateSucceed(item, isChecked);
                } else {
                    mView.showMsg(model.getMsgs());
                    // Both an error status and a request failure call getNetStateFail with the
                    // same pair after showing the message.
                    mView.getNetStateFail(item, isChecked);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showMsg(msg);
                mView.getNetStateFail(item, isChecked);
            }

            @Override
            public void onFinish() {

            }

            // A token error hides the loading indicator and starts login but does not call
            // getNetStateFail, and onFinish does nothing for this request.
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
    public void netSetScene(String groupId, String sceneId, NetSceneIdentify collects) {
        if(mView==null) return;
        // Sends the collect settings for one scene to the gateway; status 0 only reaches
        // netSetCmdSuccess, and each other outcome ends the collect state with netCollectEnd
        // before any message.
        GatewayApi.setIdentifyScene(groupId,sceneId,collects,new BaseApiCallback<BaseStringBean>(){
            @Override
            public void onSuccess(BaseStringBean model) {
                if(model.getStatus()==0){
                    LogUtils.v(TAG,"网关版发送修改智能识别场景设备指令成功！");
                    mView.netSetCmdSuccess();
                }else{
                    mView.netCollectEnd();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.netCollectEnd();
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String s) {
                mView.netCollectEnd();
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
    public void netCheckCollect(String sceneId, String[] lampIds) {
        if(mView==null) return;
        // Asks the gateway for results for the given lamp ids; on status 0 the list of
        // SceneIdentifyResult from getData() goes to netGetCheckSuccess as it is.
        GatewayApi.getNetSceneIdentifyCheck(sceneId,lampIds,new BaseApiCallback<BaseBean<List<SceneIdentifyResult>>>(){
            @Override
            public void onSuccess(BaseBean<List<SceneIdentifyResult>> model) {
                if(model.getStatus()==0){
                    LogUtils.v(TAG,"网关版查询修改识别器场景设备指令成功！");
                    mView.netGetCheckSuccess(model.getData());
                }else{
                    mView.netCollectEnd();
                    mView.showMsg(model.getMsgs());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.netCollectEnd();
                mView.showMsg(msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void tokenError(String s) {
                mView.netCollectEnd();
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
    public void modifyAllSceneStyle(String groupId, String sceneId, ApiSceneStyleModify sceneModify) {
        if(mView==null) return;
        mView.showLoading();
        SystemApi.modifyAllScene(groupId, sceneId, sceneModify, new BaseApiCallback<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean model) {
                if (model.getStatus() == 0) {
                    LogUtils.v(TAG, "修改场景样式成功！");
                    // Unlike modifyFunctionScene, the name here is copied even when empty,
                    // together with the icon and background ids, while the lamp count and close
                    // time stay as they were.
                    for (UserScenes s : Global.listAllScenes) {
                        if (sceneId.equals(s.getSceneID())) {
                            s.setSceneName(sceneModify.getName());
                            s.setIconID(sceneModify.getIconID());
                            s.setBackGroudID(sceneModify.getBackGroudID());
                            // Style changes report through the same modifySceneNameSuccess
                            // callback, and again only the first matching id is updated.
                            mView.modifySceneNameSuccess( sceneModify.getName(), sceneId, s.getSceneSignCode());
                            return;
                        }
                    }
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
}
