/*
 * Declares the presenter and view for a collect's scene screen. It covers loading scene info by
 * collect id, lamp net status and reset, and gateway check and set commands. It also covers adding
 * or modifying the applied scene and its style, with a view callback for each stage.
 */
package com.dalronex.light.mvp.pvicontract.scenes;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiCollectModify;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.SceneCollectResult;

import java.util.List;

public class ICollectInfoContract {
    public interface Presenter {
        void getScenesInfo(String collectId);

        /**
         * The request and both getNetStateSucceed and getNetStateFail take the same LampInfo and
         * isOn pair, so either reply names the lamp and the on state it concerns.
         */
        void getNetStatus(LampInfo beans, boolean isOn);

        void resetLamp(String macId);

        /**
         * A check takes one group mac plus an array of mac ids, and its results reach the view as
         * a list of SceneCollectResult through netGetCheckSuccess.
         */
        void netCheckCollect(String groupMac, String[] macIdArray);

        void netSetScene(String collectId, String collectName, String id, String keywords, ApiGatewayCollect[] apiGatewayScenesBeans);

        void modifyApplyScene(String id, String sceneName, ApiCollectModify bean);

        void addApplyScene(String keyword, ApiAddCollectBean bean);

        void modifyAllSceneStyle(String id, String apiSceneStyleModify, ApiSceneStyleModify list);
    }

    public interface View extends IBaseView {
        void getScenesInfoSucceed(CollectLampInfo beans);

        void getNetStateSucceed(LampInfo lampInfo, boolean isOn);

        void getNetStateFail(LampInfo lampInfo, boolean isOn);

        void netGetCheckSuccess(List<SceneCollectResult> beans);

        void netSetCmdSuccess();

        void netCollectEnd();

        void modifySceneNameSuccess(String id, String name, String sceneId, int type);
    }
}
