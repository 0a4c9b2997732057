/*
 * Declares the presenter and view for a scene detail screen. It covers loading ScenesParam by id,
 * lamp net status and reset, and gateway check and set commands. It also covers adding or
 * modifying a function scene and its style.
 */
package com.dalronex.light.mvp.pvicontract.scenes;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.scene.ApiAddSceneBean;
import com.dalronex.light.bean.scene.ApiGatewayScene;
import com.dalronex.light.bean.scene.ApiSceneModify;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.ScenesParam;

import java.util.List;

public class IScenesInfoContract {
    public interface Presenter {
        void getScenesInfo(String collectId);

        /**
         * As in ICollectInfoContract, the request and both status callbacks share the LampInfo and
         * isOn pair, so a failure reply still identifies the lamp and the on state.
         */
        void getNetStatus(LampInfo beans, boolean isOn);

        void resetLamp(String macId);

        void netCheckCollect(String groupMac, String[] macIdArray);

        void netSetScene(String scenesId, String lampMac, String scenesName, String imageUrl, ApiGatewayScene[] apiGatewayScenesBeans);

        void modifyFunctionScene(String id, String sceneId, ApiSceneModify bean);

        void addFunctionScene(String keyword, ApiAddSceneBean bean);

        void modifyAllSceneStyle(String id, String apiStyle, ApiSceneStyleModify list);
    }

    public interface View extends IBaseView {
        void getScenesInfoSucceed(ScenesParam beans);

        void getNetStateSucceed(LampInfo lampInfo, boolean isOn);

        void getNetStateFail(LampInfo lampInfo, boolean isOn);

        void netGetCheckSuccess(List<SceneCollectResult> beans);

        void netSetCmdSuccess();

        /**
         * netCollectEnd here carries a setAll flag, which the ICollectInfoContract version lacks.
         */
        void netCollectEnd(boolean setAll);

        void modifySceneNameSuccess(String id, String name, String sceneId);
    }
}
