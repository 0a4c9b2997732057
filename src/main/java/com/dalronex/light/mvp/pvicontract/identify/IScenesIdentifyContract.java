/*
 * Declares the interfaces for linking scenes to a recognizer: checking its status locally or in
 * the cloud, reading its scene settings, changing scene styles and function scenes, adding scenes,
 * checking collected items and sending scene commands. Most requests take a device id and often a
 * key, and results come back through view callbacks that carry the data needed to refresh the
 * display.
 */
package com.dalronex.light.mvp.pvicontract.identify;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.identify.ApiAddRecsScene;
import com.dalronex.light.bean.identify.ApiSceneIdentify;
import com.dalronex.light.bean.identify.NetSceneIdentify;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.identify.SceneIdentifyResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.model.RecsSceneParam;

import java.util.List;

public class IScenesIdentifyContract {
    public interface View extends IBaseView {
        /**
         * 获取控制面板状态成功
         *
         * @param recognizerInfo 部件信息
         * @param isCloud        是否云端
         */
        void getNetStateSucceed(RecognizerInfo recognizerInfo, boolean isCloud);

        /**
         * 获取控制面板状态失败
         *
         * @param recognizerInfo 部件信息
         * @param isCloud        是否云端
         */
        void getNetStateFail(RecognizerInfo recognizerInfo, boolean isCloud);

        void getScenesInfoSucceed(RecsSceneParam param);

        /**
         * Carries the device id, key and new name, so the view can update the changed entry
         * without reloading all scene data.
         */
        void modifySceneNameSuccess(String deviceId, String key, String name);

        void netCollectEnd();

        void addIdentifySceneSuccess(UserScenes scene);

        /**
         * The collect check takes an array of ids and reports back a list of SceneIdentifyResult,
         * while netCollectEnd carries no data.
         */
        void netGetCheckSuccess(List<SceneIdentifyResult> results);

        void netSetCmdSuccess();
    }

    public interface Presenter {
        void getNetStatus(RecognizerInfo recognizerInfo, boolean isCloud);

        void getScenesInfo(String deviceId);

        void modifyAllSceneStyle(String deviceId, String key, ApiSceneStyleModify param);

        void modifyFunctionScene(String deviceId, String key, ApiSceneIdentify sceneIds);

        void addIdentifyScene(String deviceId, ApiAddRecsScene scene);

        /**
         * The ids are sent together as one array for the given device, and a single list of
         * results comes back.
         */
        void netCheckCollect(String deviceId, String[] fcIds);

        void netSetScene(String deviceId, String key, NetSceneIdentify scene);
    }
}
