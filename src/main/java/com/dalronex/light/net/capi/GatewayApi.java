/*
 * Static helpers that send gateway, lamp, scene, collect, timing, energy and identify requests
 * through the service returned by ApiManager.getGatewayApiService(). Each method builds one
 * service call from its arguments, passes it to ApiManager.addObservable and subscribes the
 * caller's callback to what that returns. Every method returns void, so the outcome reaches the
 * caller only through the callback. Several calls also read the static SmartHomeApp.languageNum
 * when the request is built, and two take their group id from Global.currentGroup instead of a
 * parameter. The class holds no state of its own and imposes no order between calls.
 */
package com.dalronex.light.net.capi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.area.ApiGps;
import com.dalronex.light.bean.area.ApiLampSyncBean;
import com.dalronex.light.bean.energy.ApiEnergySet;
import com.dalronex.light.bean.gateway.ApiGatewayCds;
import com.dalronex.light.bean.gateway.ApiGatewayRefresh;
import com.dalronex.light.bean.gateway.ApiGatewaySwitchScene;
import com.dalronex.light.bean.scene.ApiAddTiming;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiGatewayScene;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.entity.gateway.GatewayBatteryBean;
import com.dalronex.light.entity.gateway.GatewayVerBean;
import com.dalronex.light.entity.gateway.GatewayVersionBean;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.entity.lamp.LampSyncObj;
import com.dalronex.light.entity.scenes.AutoTimingDetail;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.global.Global;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.bean.identify.NetSceneIdentify;
import com.dalronex.light.entity.identify.SceneIdentifyResult;

import java.util.List;

/**
 * Holds only static methods. The callback's type parameter states the reply type the caller
 * expects: BaseStringBean for plain acknowledgements, or BaseBean<T> where data comes back.
 */
public class GatewayApi {
    /**
     * Takes only the device id, with no group id, unlike most methods here; on is forwarded as an
     * int without a range check.
     */
    public static void setNetOn(String minaId, int on, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netKeyOn(minaId, on)).subscribe(callback);
    }

    /**
     * The cds settings object is forwarded unchanged together with both ids.
     */
    public static void setNetCds(String groupId, String minaId, ApiGatewayCds cds, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetCds(groupId, minaId, cds)).subscribe(callback);
    }

    /**
     * Unlike its neighbours, the callback is typed with raw BaseBean, so the caller gets no typed
     * payload from this reply.
     */
    public static void setNetPwm(String groupId, String minaId, int pwm, BaseApiCallback<BaseBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetPwm(groupId, minaId, pwm)).subscribe(callback);
    }

    /**
     * Stores a pwm value for the whole group, with no device id, in contrast to setNetPwm, which
     * also names one device.
     */
    public static void saveBlePwm(String groupId, int pwm, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().savePwm(groupId, pwm)).subscribe(callback);
    }

    /**
     * Sends the ApiGps object for the group; getNetGps reads the same type back for a single
     * device.
     */
    public static void saveLampGps(String groupId, ApiGps gps, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().saveGpsInfo(groupId, gps)).subscribe(callback);
    }

    public static void setNetGroupRefresh(String groupId, ApiGatewayRefresh refresh, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetRefresh(groupId, refresh)).subscribe(callback);
    }

    /**
     * getNetBattery, getNetFault and getNetGps share one shape: a group id and a device id go in,
     * and a typed BaseBean payload comes out.
     */
    public static void getNetBattery(String groupId, String minaId, BaseApiCallback<BaseBean<LampBatteryBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetBattery(groupId, minaId)).subscribe(callback);
    }

    public static void getNetFault(String groupId, String minaId, BaseApiCallback<BaseBean<LampFaultBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetFault(groupId, minaId)).subscribe(callback);
    }

    public static void getNetGps(String groupId, String minaId, BaseApiCallback<BaseBean<ApiGps>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetGpsInfo(groupId, minaId)).subscribe(callback);
    }

    /**
     * Group-wide request: only the group id is sent, with no per-lamp selection.
     */
    public static void refreshNetLampState(String groupId, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netRefreshState(groupId)).subscribe(callback);
    }

    /**
     * Passes a fixed second argument of 2 to the version service, so callers cannot choose it.
     * Compare getGatewayVersion, which uses a different service call and returns GatewayVerBean
     * rather than GatewayVersionBean.
     */
    public static void getGatewayVer(String groupId, BaseApiCallback<BaseBean<GatewayVersionBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetGatewayVersion(groupId, 2)).subscribe(callback);
    }

    public static void getGatewayPower(String groupId, BaseApiCallback<BaseBean<GatewayBatteryBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetGatewayPower(groupId)).subscribe(callback);
    }

    public static void getGatewayVersion(String groupId, BaseApiCallback<BaseBean<GatewayVerBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetGatewayVer(groupId)).subscribe(callback);
    }

    /**
     * Methods that pass SmartHomeApp.languageNum read that static field at the moment the request
     * is built, so changing it affects only later calls.
     */
    public static void setNetSceneSwitch(String groupId, String minaId, ApiGatewaySwitchScene scene, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSwitchFunctionScene(groupId, minaId, SmartHomeApp.languageNum, scene)).subscribe(callback);
    }

    public static void deleteNetScene(String groupId, String minaId, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netDeleteFunctionScene(groupId, minaId, SmartHomeApp.languageNum)).subscribe(callback);
    }

    /**
     * minaTypeIds travels as one String, not an array, while scene is an array forwarded as given;
     * languageNum sits before the array in the service's argument list.
     */
    public static void setNetScene(String groupId, String minaId, String sceneId, String minaTypeIds, ApiGatewayScene[] scene, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSceneLamp(groupId, minaId, sceneId, minaTypeIds, SmartHomeApp.languageNum, scene)).subscribe(callback);
    }

    /**
     * Sends the same ids and scene array as setNetScene, but without minaTypeIds or languageNum,
     * and through the separate netSceneLight call.
     */
    public static void setNetSceneLight(String groupId, String minaId, String sceneId, ApiGatewayScene[] scene, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSceneLight(groupId, minaId, sceneId, scene)).subscribe(callback);
    }

    /**
     * Sends collect entries rather than scene entries for the given scene id.
     */
    public static void setNetApplySceneLight(String groupId, String minaId, String sceneId, ApiGatewayCollect[] collects, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netApplySceneLight(groupId, minaId, sceneId, SmartHomeApp.languageNum, collects)).subscribe(callback);
    }

    /**
     * Checks several scene ids in one request. The reply is a list of SceneCollectResult, the same
     * shape that getNetCollectCheck and getNetAutoCheck use.
     */
    public static void getNetSceneCheck(String groupId, String[] sceneId, BaseApiCallback<BaseBean<List<SceneCollectResult>>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetSceneCheck(groupId, sceneId)).subscribe(callback);
    }

    public static void switchNetLamp(String groupId, String minaId, int on, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSwitchLamp(groupId, minaId, on)).subscribe(callback);
    }

    /**
     * Addresses a collect by collectId in place of a device id and, unlike switchNetLamp, adds
     * languageNum.
     */
    public static void switchNetCollect(String groupId, String collectId, int on, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSwitchCollect(groupId, collectId, on, SmartHomeApp.languageNum)).subscribe(callback);
    }

    public static void deleteNetCollect(String groupId, String collectId, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netDeleteCollect(groupId, collectId, SmartHomeApp.languageNum)).subscribe(callback);
    }

    /**
     * Goes through the netSetApplyLamp service call and, unlike the switch and delete collect
     * calls, sends no languageNum.
     */
    public static void setNetCollect(String groupId, String collectId, String sceneId, String minaTypeIds, ApiGatewayCollect[] collects, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetApplyLamp(groupId, collectId, sceneId, minaTypeIds, collects)).subscribe(callback);
    }

    public static void getNetCollectCheck(String groupId, String[] sceneId, BaseApiCallback<BaseBean<List<SceneCollectResult>>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetCollectCheck(groupId, sceneId)).subscribe(callback);
    }

    /**
     * modeView is passed as a plain String with no validation here.
     */
    public static void setNetModeView(String groupId, String minaId, String modeView, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netViewLampModel(groupId, minaId, modeView)).subscribe(callback);
    }

    /**
     * Lists the group's timing entries as AutoTimingParam objects; single entries are read with
     * getNetSmart as AutoTimingDetail.
     */
    public static void getNetTimingList(String groupId, BaseApiCallback<BaseBean<List<AutoTimingParam>>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetTiming(groupId)).subscribe(callback);
    }

    /**
     * Has no group parameter: the id is read from Global.currentGroup when the method runs, so a
     * group must be selected first. If currentGroup is null, getGroupId throws a
     * NullPointerException in the caller before any request is made.
     */
    public static void addNetSmart(ApiAddTiming timing, BaseApiCallback<BaseBean<AutoTimingDetail>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netAddSmart(Global.currentGroup.getGroupId(), timing)).subscribe(callback);
    }

    public static void switchNetSmart(String groupId, String smartId, int on, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSwitchSmart(groupId, smartId, on)).subscribe(callback);
    }

    public static void deleteNetSmart(String groupId, String smartId, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netDeleteSmart(groupId, smartId)).subscribe(callback);
    }

    /**
     * Returns the full AutoTimingDetail for one smartId, the same type that addNetSmart and
     * modifyNetSmart deliver.
     */
    public static void getNetSmart(String groupId, String smartId, BaseApiCallback<BaseBean<AutoTimingDetail>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetSmart(groupId, smartId)).subscribe(callback);
    }

    /**
     * Calls the netEnforceDeleteSmart service, which is separate from deleteNetSmart but takes the
     * same two arguments.
     */
    public static void enforceNetSmart(String groupId, String smartId, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netEnforceDeleteSmart(groupId, smartId)).subscribe(callback);
    }

    /**
     * Like addNetSmart, takes the group id from Global.currentGroup at call time and so has the
     * same need for a selected group. Only the smartId and the timing body come from the caller.
     */
    public static void modifyNetSmart(String smartId, ApiAddTiming timing, BaseApiCallback<BaseBean<AutoTimingDetail>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netModifySmart(Global.currentGroup.getGroupId(), smartId, timing)).subscribe(callback);
    }

    /**
     * The first argument is named gatewayId and fills the position that the other check calls use
     * for the group id.
     */
    public static void getNetAutoCheck(String gatewayId, String[] sceneIds, BaseApiCallback<BaseBean<List<SceneCollectResult>>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetAutoCheck(gatewayId, sceneIds)).subscribe(callback);
    }

    /**
     * lampIn identifies the target here and in the staggered and lamp-state calls below.
     */
    public static void deleteBleNetSmart(String gatewayId, String lampIn, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netBleDeleteSmart(gatewayId, lampIn)).subscribe(callback);
    }

    /**
     * The service takes sceneIds before collects, the reverse of this method's parameter order, so
     * this swap must stay in step with the service signature. sceneIds is a single String.
     */
    public static void setNetStaggered(String groupId, String lampIn, String sceneId, ApiGatewayCollect[] collects, String sceneIds, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetStaggeredLamp(groupId, lampIn, sceneId, sceneIds, collects, SmartHomeApp.languageNum)).subscribe(callback);

    }

    /**
     * Switching and deleting staggered entries both add languageNum; lampIn alone picks the entry.
     */
    public static void switchNetStaggered(String groupId, String lampIn, int on, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSwitchStaggered(groupId, lampIn, on, SmartHomeApp.languageNum)).subscribe(callback);
    }

    public static void deleteNetStaggered(String groupId, String lampIn, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netDeleteStaggered(groupId, lampIn, SmartHomeApp.languageNum)).subscribe(callback);
    }

    /**
     * Unlike switchNetLamp, which takes minaId, this targets a lamp by lampIn through the
     * netPowerLamp service call.
     */
    public static void setNetLampState(String groupId, String lampIn, int on, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netPowerLamp(groupId, lampIn, on)).subscribe(callback);
    }

    /**
     * saveLampSync and netSaveLampSync send the same arguments through different service calls,
     * netLampSync and netSetLampSync, so the caller chooses the route by choosing the method, not
     * by a flag.
     */
    public static void saveLampSync(String groupId, ApiLampSyncBean bean, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netLampSync(groupId, bean, SmartHomeApp.languageNum)).subscribe(callback);
    }

    public static void netSaveLampSync(String groupId, ApiLampSyncBean bean, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetLampSync(groupId, bean, SmartHomeApp.languageNum)).subscribe(callback);
    }

    /**
     * Checks sync for several lamp ids at once and returns one LampSyncObj, not a list.
     */
    public static void netCheckLampSync(String groupId, String[] lampId, BaseApiCallback<BaseBean<LampSyncObj>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netCheckLampSync(groupId, lampId)).subscribe(callback);
    }

    /**
     * The Rec variants mirror getNetBattery and getNetFault, with the same argument and result
     * types, but use separate service calls.
     */
    public static void getRecBattery(String groupId, String minaId, BaseApiCallback<BaseBean<LampBatteryBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetRecBattery(groupId, minaId)).subscribe(callback);
    }

    public static void getRecFault(String groupId, String minaId, BaseApiCallback<BaseBean<LampFaultBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetRecFault(groupId, minaId)).subscribe(callback);
    }

    public static void deleteNetRecScene(String groupId, String minaId, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netDeleteRecScene(groupId, minaId, SmartHomeApp.languageNum)).subscribe(callback);
    }

    /**
     * The five energy reads below all share the EnergyDataInfo result type and differ only in the
     * service call they make.
     */
    public static void getEnergyData(String groupId, String minaId, BaseApiCallback<BaseBean<EnergyDataInfo>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetEnergyInfo(groupId, minaId)).subscribe(callback);
    }

    public static void getEnergyBattery(String groupId, String minaId, BaseApiCallback<BaseBean<EnergyDataInfo>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetEnergyBattery(groupId, minaId)).subscribe(callback);
    }

    public static void getEnergyBms(String groupId, String minaId, BaseApiCallback<BaseBean<EnergyDataInfo>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetEnergyBms(groupId, minaId)).subscribe(callback);
    }

    public static void getEnergySet(String groupId, String minaId, BaseApiCallback<BaseBean<EnergyDataInfo>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetEnergySet(groupId, minaId)).subscribe(callback);
    }

    public static void getEnergyFault(String groupId, String minaId, BaseApiCallback<BaseBean<EnergyDataInfo>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetEnergyFault(groupId, minaId)).subscribe(callback);
    }

    /**
     * Energy updates send a body object and get back only a BaseStringBean acknowledgement.
     */
    public static void modifyEnergyScene(String groupId, String minaId, ApiBindScene bind, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netUpdateEnergyScene(groupId, minaId, bind)).subscribe(callback);
    }

    public static void modifyEnergySet(String groupId, String minaId, ApiEnergySet set, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netUpdateEnergySet(groupId, minaId, set)).subscribe(callback);
    }

    /**
     * indexType and on are forwarded as raw ints. Unlike the other energy updates, the reply
     * carries an EnergyDataInfo.
     */
    public static void modifyEnergyPanel(String groupId, String minaId, int indexType, int on, BaseApiCallback<BaseBean<EnergyDataInfo>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetEnergyPanel(groupId, minaId, indexType, on)).subscribe(callback);
    }

    /**
     * Sends no body, only the two ids, through netGetEnergySync, and receives EnergyDataInfo.
     */
    public static void modifyEnergySync(String groupId, String minaId, BaseApiCallback<BaseBean<EnergyDataInfo>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetEnergySync(groupId, minaId)).subscribe(callback);
    }

    /**
     * Group-level switch with no device id; on is forwarded unchecked.
     */
    public static void modifyGatewayEle(String groupId, int on, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().saveGateWayEle(groupId, on)).subscribe(callback);
    }

    /**
     * Reuses LampFaultBean, the same reply type as getNetFault, keyed by lampId.
     */
    public static void getNetVoiceFault(String groupId, String lampId, BaseApiCallback<BaseBean<LampFaultBean>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetVoiceFault(groupId, lampId)).subscribe(callback);
    }

    /**
     * The identify scene body goes last, after languageNum.
     */
    public static void setIdentifyScene(String groupId, String sceneId, NetSceneIdentify scene, BaseApiCallback<BaseStringBean> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netSetIdentifyScene(groupId, sceneId, SmartHomeApp.languageNum, scene)).subscribe(callback);
    }

    /**
     * Sends no group id: only the scene id and the lamp id array go out, and the results come back
     * as a list of SceneIdentifyResult.
     */
    public static void getNetSceneIdentifyCheck(String sceneId, String[] lampIds, BaseApiCallback<BaseBean<List<SceneIdentifyResult>>> callback) {
        ApiManager.addObservable(ApiManager.getGatewayApiService().netGetSceneIdentifyCheck(sceneId, lampIds)).subscribe(callback);
    }

}
