/*
 * Groups a View interface of result callbacks, which extends IBaseView, with a Presenter interface
 * of requests for listing, deleting, sending, checking, renaming, sorting and status lookups. Both
 * hold declarations only, so all behavior comes from their implementations. The requests take
 * scene, gateway and lamp ids as Strings or String arrays, together with arrays of the Api* bean
 * types.
 */
package com.dalronex.light.mvp.pvicontract.scenes;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneLight;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;

import java.util.List;

/**
 * Has no members of its own; it only namespaces the two nested interfaces, so implementers write
 * IAutoSceneContract.View and IAutoSceneContract.Presenter.
 */
public class IAutoSceneContract {

    public interface View extends IBaseView {
        void getSmartListSuccess(String gatewayId, List<AutoTimingParam> result);

        //无网络模式下删除情景
        void deleteSceneSuccess(String id);

        //无网络模式下删除渐变
        void netDeleteCollectCmdSuccess(String id);

        //有网模式获取检测
        void netGetCheckSuccess(List<SceneCollectResult> result);

        //有网模式集中控制
        void netCollectEnd(boolean result);

        void getCollectInfoSucceed(String lampId, CollectLampInfo result);

        void modifySceneNameSuccess();

        /**
         * Overloaded by the id-taking version below, so an implementing view must supply both.
         */
        void netSetCmdSuccess();

        void netSetCmdSuccess(String id);

        void getNetStateSucceed(LampInfo result);

        /**
         * Takes a LampInfo just as getNetStateSucceed does, so both outcomes carry the lamp that
         * was asked about.
         */
        void getNetStateFail(LampInfo result);

        void deleteAutoFail(AutoTimingParam result);
    }

    public interface Presenter {
        void getAutoList(String gatewayId, String type);

        //编辑状态下：断网重发
        void enforceDeleteAutoScene(String sceneId, String gatewayId);


        //无网络非编辑状态下删除情景(自动发送删除命令)：SmartFragment 情景子项
        void deleteAutoScene(AutoTimingParam gateway);

        //无网络非编辑状态下：情景或者节律页面点击时二次确认发送命令
        void deleteBleUserScene(AutoTimingParam gateway);

        //情景列表：直接删除发送的删除指令
        void enforceDeleteApplyScene(String gatewayId, String sceneId);


        //重新发送删除指令 非编辑模式
        void deleteApplyScene(String sceneId);

        //删除燈具
        void deleteApplySceneLamps(String sceneId, String[] lamp);

        //重新发送删除指令 编辑模式  StaggeredEditFragment
        void enforceDeleteStagger(String sceneId, String gatewayId);


        //有网模式
        void netSetScene(String sceneId, String name, String color, ApiGatewayCollect[] param);

        //有网模式
        void netCheckCollect(String sceneId, String[] gatewayIds);

        //有网模式
        void netDeleteStaggered(String sceneId, String gatewayId);

        //有网抽屉删除情景
        void netDeleteScene(String sceneId, String gatewayId);

        /**
         * The only request here with an int parameter; the others pass ids as Strings.
         */
        void modifyNightScene(String gatewayId, int type, ApiSceneLight[] param);

        void getCollectInfo(String collectId);

        void updateScenesSort(ApiSceneSort[] params);

        void getNetStatus(LampInfo lamp);
    }
}
