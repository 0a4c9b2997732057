/*
 * Pairs a View interface, whose four callbacks take a scene id alone or with a RecsSceneParam or
 * ScenesParam payload, with a Presenter interface of delete, check and sort requests. Requests are
 * keyed by scene and gateway ids. Nothing here has behavior of its own.
 */
package com.dalronex.light.mvp.pvicontract.scenes;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.model.RecsSceneParam;

public class ITempSceneContract {

    public interface View extends IBaseView {
        void deleteSceneSuccess(String id);//无网络模式删除情景

        void netDeleteCmdSuccess(String id);//有网模式删除

        void getScenesRecSucceed(String id, RecsSceneParam recData);

        void getScenesInfoSucceed(String id, ScenesParam recData);
    }

    public interface Presenter {

        //编辑状态直接背后台删除情景
        void enforceDeleteUserScene(String sceneId, String gatewayId);//强制删除情景(编辑状态下删除---断网默认删除成功)--SceneFragment 点击情景

        void deleteSceneLamps(String sceneId, String[] lampIds);//重发命令

        /**
         * Takes gatewayId first, the reverse of enforceDeleteUserScene; both are Strings, so a
         * swapped call still compiles.
         */
        void netDeleteUserScene(String gatewayId, String sceneId);

        void deleteUserScene(String sceneId);//无网络时背后台删除情景

        void netDeleteRecScene(String gatewayId, String sceneId);//删除推荐情景netDeleteRecScene

        void deleteIdentifyScene(String scenId);//背后台删除情景

        void enforceDeleteRecScene(String sceneId, String gatewayId);//直接删除推荐情景---断网默认删除成功)--SceneFragment 点击推荐情景

        /**
         * Each of these two takes only a scene id, with no gateway id.
         */
        void getSceneRecCheck(String scenId);
        void getSceneLampCheck(String scenId);

        void updateScenesSort(ApiSceneSort[] sorts);

    }
}
