/*
 * Pairs loading, adding and modifying a smart timing task with gateway check and style calls. The
 * view receives an AutoTimingDetail and a callback for each stage.
 */
package com.dalronex.light.mvp.pvicontract.smart;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.scene.ApiAddTiming;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.scenes.AutoTimingDetail;
import com.dalronex.light.entity.scenes.SceneCollectResult;

import java.util.List;

public class IAutoCreateContract {
    public interface Presenter {
        void getSmartDetail(String id, String taskId);

        void addSmartTask(ApiAddTiming bean);

        void modifySmartTask(String id, ApiAddTiming bean);

        void netCheckCollect(String groupMac, String[] macIdArray);

        void modifyAllSceneStyle(String id, String apiStyle, ApiSceneStyleModify list);
    }

    public interface View extends IBaseView {
        void getSmartSuccess(AutoTimingDetail auto);

        /**
         * Unlike the scene contracts, the check and set callbacks carry the groupMac, so each
         * reply names its gateway group.
         */
        void netGetCheckSuccess(String groupMac, List<SceneCollectResult> beans);

        void netSetCmdSuccess(String groupMac);

        /**
         * netCollectEnd takes both setAll and modify flags.
         */
        void netCollectEnd(boolean setAll, boolean modify);

        void modifySceneNameSuccess(String id, String name, String sceneId, int type);
    }
}
