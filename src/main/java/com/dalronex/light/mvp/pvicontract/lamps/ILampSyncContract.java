/*
 * Pairs sync parameter, lamp check and scene requests with View callbacks for each step; the save
 * and send requests share token and ApiLampSyncBean arguments.
 */
package com.dalronex.light.mvp.pvicontract.lamps;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.area.ApiLampSyncBean;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.bean.scene.ApiSyncScene;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.lamp.LampSyncObj;

public class ILampSyncContract {

    public interface Presenter {

        void saveSyncParam(String token, ApiLampSyncBean syncBean);

        void netSendParams(String token, ApiLampSyncBean syncBean);

        void netCheckResult(String token, String[] macs);

        /**
         * Both network state callbacks take a LampInfo, the same type passed here.
         */
        void getNetStatus(LampInfo lampInfo);

        void addApplyScene(String token, ApiSyncScene scene);

        void modifyAllSceneStyle(String token, String scene, ApiSceneStyleModify styleModify);
    }

    public interface View extends IBaseView {

        void saveSyncSuccess();

        void netSetCmdSuccess();

        void netGetCheckSuccess(LampSyncObj syncBean);

        void netCollectEnd();

        void getNetStateSucceed(LampInfo lampInfo);

        void getNetStateFail(LampInfo lampInfo);

        /**
         * Takes id, cmd, name and an int type as separate values rather than an
         * ApiSceneStyleModify.
         */
        void modifySceneNameSuccess(String id, String cmd, String name, int type);
    }
}
