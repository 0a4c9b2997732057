/*
 * Declares the home screen's contract for controlling scenes and lamp groups through network
 * forwarding and Bluetooth. It covers switching scenes and timing tasks, staggered mode, collect
 * and night checks, deleting scenes in normal or forced form, editing scene lamps and uploading
 * logs. The Presenter issues each request, and most View callbacks report back with a group or
 * scene id. Several deletions come in pairs of a normal and an enforce variant, and the View has
 * separate success callbacks for network set, delete and collect-delete commands.
 */
package com.dalronex.light.mvp.pvicontract.area;

import com.dalronex.light.base.basepresenter.IBaseView;
import com.dalronex.light.bean.gateway.ApiGatewaySwitchScene;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiGatewayScene;
import com.dalronex.light.bean.scene.ApiSceneLight;
import com.dalronex.light.bean.scene.ApiSceneSwitch;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.ScenesParam;

import java.util.List;

public class IHomeContract {
    public interface View extends IBaseView{
        /**
         * Both network-state callbacks return a LampInfo, the same type getNetStatus takes as its
         * argument.
         */
        void getNetStateSucceed(LampInfo lampInfo);
        void getNetStateFail(LampInfo lampInfo);
        /**
         * The first argument is named switchOn here, while setGroupLampOnSucceed below passes a
         * groupId in that position.
         */
        void setGroupAutoOnSucceed(String switchOn,int onOff);
        void setGroupLampOnSucceed(String groupId,int onOff);
        void getCollectInfoSucceed(String groupId,CollectLampInfo collectLampInfo);
        void netGetCheckSuccess(List<SceneCollectResult> resultList);
        void setCollectSwitchSucceed(String groupId,int onOff);
        /**
         * 蓝牙，网络转发获取指定场景的灯信息
         *
         * @param sceneId    场景编号
         * @param scenesParam 场景详情
         */
        void getScenesInfoSucceed(String sceneId, ScenesParam scenesParam);

        /**
         * netSetCmdSuccess is overloaded: this form carries no id, while the scenesId form below
         * reports a removed timing task.
         */
        void netSetCmdSuccess();

        /**
         * 蓝牙转发删除场景 回调结果
         *
         * @param scenesId 删除对应编号的场景
         */
        void netDeleteCmdSuccess(String scenesId);

        /**
         * Collect scenes have their own delete callback, separate from netDeleteCmdSuccess.
         */
        void netDeleteCollectCmdSuccess(String scenesId);
        /**
         * 网络转发，删除定时任务成功回调
         *
         * @param scenesId 场景编号
         */
        void netSetCmdSuccess(String scenesId);

        /**
         * 删除场景成功（本地删除，无论服务器回调结果如何）
         *
         * @param groupId 场景编号
         */
        void deleteSceneSuccess(String groupId);

        /**
         * 删除失败回调
         *
         * @param groupId 场景编号
         */
        void deleteAutoFail(AutoTimingParam groupId);

        /**
         * 网络转发 获取智能接口
         *
         * @param list
         */
        void getSmartListSuccess(String sceneId, List<AutoTimingParam> list);
        /**
         * 蓝牙，网络转发 修改场景名称回调
         */
        void modifySceneNameSuccess();
        void netCollectEnd(boolean allResponSeting);
    }

    /**
     * Many methods take a groupId parameter that the existing comments describe as the main
     * gateway number, so the name alone does not tell which id is expected.
     */
    public interface Presenter{
        /**
         * onOffScene is overloaded: this form switches by group id and an int, the later one by
         * scene id with an ApiSceneSwitch.
         */
        void onOffScene(String groupId, int onOff);
        //开关指定定时任务
        void onOffTimingScene(String scenesid, String groupId, int onOff);

        /**
         * 交错模式开关
         * @param groupId
         * @param scenesId
         * @param onOrOff
         */
        void setSwitchStaggered(String groupId, String scenesId, int onOrOff);

        void resetGroupLamps(String groupId);
        void getAutoList(String id, String type);
        //删除用户场景
        void deleteUserScene(String groupId);
        //删除自定义定时场景
        void deleteAutoScene(AutoTimingParam scenesResult);
        //删除应用场景
        void deleteApplyScene(String groupId);
        //蓝牙删除用户场景
        void deleteBleUserScene(AutoTimingParam timingParam);
        //蓝牙强删状态下删除用户场景
        void enforceDeleteUserScene(String scenesId,String groupId);
        //蓝牙强删状态下删除自定义定时场景
        /**
         * @param groupId 主网关号
         * @param scenesId    场景id
         */
        void enforceDeleteAutoScene(String scenesId, String groupId);
        //蓝牙强删状态下删除应用场景
        /**
         * @param groupId 主网关号
         * @param scenesId    场景id
         */
        void enforceDeleteApplyScene(String scenesId, String groupId);

        /**
         * Answered through getCollectInfoSucceed, which passes a group id together with the
         * CollectLampInfo.
         */
        void getCollectInfo(String groupId);
        void modifyNightScene(String groupId, int status, ApiSceneLight[] lights);
        void modifyFunctionScene(String groupId, int status, ApiSceneLight[] lights);
        void netCheckCollect(String groupId, String[] scenesIds);
        /**
         * The C-style declarator String scenesId[] means the same as String[] in Java.
         */
        void netCheckNight(String groupId, String scenesId[]);
        void netSwitchScene(String gatewayId, String netWorkCmd, ApiGatewaySwitchScene scenes, String backRunCmd);
        void netDeleteScene(String gatewayId, String designCmd);
        void onOffScene(String sceneId, ApiSceneSwitch switchParam);
        /**
         * netSetScene is overloaded on the array type, ApiGatewayScene[] here and
         * ApiGatewayCollect[] below, so a bare null as the last argument does not compile without
         * a cast.
         */
        void netSetScene(String groupId, String areaCmd, String programCmd, ApiGatewayScene[] controlCmd);
        void netSetScene(String gatewayId, String delCmd, String loopCmd, ApiGatewayCollect[] controlCmd);
        /**
         * Forced counterpart for staggered mode, next to the other enforceDelete methods; the
         * network form is netDeleteStaggered.
         */
        void enforceDeleteStagger(String groupId, String scenesId);
        void netDeleteUserScene(String gatewayId, String controlCmd);
        void netDeleteStaggered(String gatewayId, String controlCmd);
        void getSceneLampCheck(String scenesId);
        /**
         * Pairs with View.setGroupLampOnSucceed, which reports group id and switch state but not
         * the lamp id.
         */
        void setGroupLampOn(String scenesId, String lampId, int onOff);
        /**
         * 删除定时场景中的灯
         *
         * @param scenesId  所删除的场景ID
         * @param lampIds 灯的编号
         */
        void deleteSceneLamps(String scenesId, String[] lampIds);
        void getNetStatus(LampInfo lampInfo);
        /**
         * 定时场景中删除灯（强删）
         *
         * @param scenesId  所删除的场景id
         * @param lampIds 灯编号
         */
        void deleteApplySceneLamps(String scenesId, String[] lampIds);
        /**
         * No view callback for the log upload is declared in this contract.
         */
        void updateLog(ApiUploadLog uploadLog);
    }

}
