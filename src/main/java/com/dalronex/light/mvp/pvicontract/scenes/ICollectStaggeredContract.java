/*
 * Declares a presenter and view for staggered collect scenes. It covers scene info loading,
 * gateway check and set commands, style changes and adding an applied scene, with view callbacks
 * for each stage.
 */
package com.dalronex.light.mvp.pvicontract.scenes;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.scenes.SceneCollectResult;

import java.util.List;

public class ICollectStaggeredContract {
    public interface Presenter {
        void getScenesInfo(String sceneId);

        void netCheckCollect(String groupMac, String[] macIdArray);

        /**
         * Unlike the ICollectInfoContract version, netSetScene here takes a single macId and a
         * trailing collectStyle string instead of keywords.
         */
        void netSetScene(String id, String name, String macId, ApiGatewayCollect[] apiGatewayCollects, String collectStyle);

        void modifyAllSceneStyle(String id, String apiStyle, ApiSceneStyleModify list);

        void addApplyScene(String keyword, ApiAddCollectBean bean);
    }

    public interface View extends IBaseView {
        void getScenesInfoSucceed(CollectLampInfo beans);

        void netGetCheckSuccess(List<SceneCollectResult> beans);

        void netSetCmdSuccess();

        void netCollectEnd();

        /**
         * This modifySceneNameSuccess has no int type argument, unlike the ICollectInfoContract
         * one.
         */
        void modifySceneNameSuccess(String id, String name, String sceneId);
    }
}
