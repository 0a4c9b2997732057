/*
 * Gives each server operation for areas, lamp groups, lamps, gateways, energy units, recognizers
 * and speakers its own static method with no return value. Each method follows the same path: get
 * a service from ApiManager (the net, area or gateway service), call one endpoint with the
 * caller's arguments, pass the returned observable to ApiManager.addObservable, and subscribe the
 * caller's BaseApiCallback to the result. Results reach the caller only through that callback,
 * typed by its generic parameter. The class keeps no state; the one outside value it reads is
 * Global.currentGroup, in deleteRecordLamp. Many operations come as pairs, a plain endpoint and
 * one whose method name adds net or enforce, and the caller chooses which one to call.
 */
package com.dalronex.light.net.capi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.area.ApiAddDtlBean;
import com.dalronex.light.bean.area.ApiAddGroupBean;
import com.dalronex.light.bean.area.ApiAddLampsBean;
import com.dalronex.light.bean.area.ApiAreaAddBean;
import com.dalronex.light.bean.area.ApiAreaModifyBean;
import com.dalronex.light.bean.area.ApiLampOrder;
import com.dalronex.light.bean.area.ApiLampParamBean;
import com.dalronex.light.bean.area.ApiLampRenameBean;
import com.dalronex.light.bean.energy.ApiEnergyOrder;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.bean.speaker.ApiBindState;
import com.dalronex.light.bean.speaker.ApiDtlMode;
import com.dalronex.light.bean.speaker.ApiLampBind;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.GroupLampInfo;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.entity.lamp.LampPosition;
import com.dalronex.light.entity.speaker.DtlMethodBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.bean.area.ApiOdmTimes;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.bean.identify.ApiPanelKey;
import com.dalronex.light.bean.speaker.ApiBindMode;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerDetailBean;
import com.dalronex.light.entity.speaker.SpeakerMethodBean;
import com.dalronex.light.entity.speaker.SpeakerParamBean;

import java.util.List;

/**
 * Declares no fields and no constructor, and every method is static, so it is used without an
 * instance.
 */
public class AreaApi {

    /**
     * 获取当前APP是否可以联网
     */
    public static void getNetState(BaseApiCallback<BaseStringBean> callBack) {
        // This is the only method that uses getNetApiService; every other method here goes through
        // the area or gateway service.
        ApiManager.addObservable(ApiManager.getNetApiService().getNetState()).subscribe(callBack);
    }

    /**
     * 获取灯类型列表
     */
    public static void getLampType(BaseApiCallback<BaseBean<List<LampTypeInfo>>> callBack) {
        // Takes no arguments, so the request depends only on what the service sends by itself; the
        // callback must be typed for a list of LampTypeInfo.
        ApiManager.addObservable(ApiManager.getAreaApiService().getLampTypeList()).subscribe(callBack);
    }

    /**
     * 获取当前APP所有区域下的灯组信息
     */
    public static void getArea(BaseApiCallback<BaseBean<List<AreaGroupBean>>> callBack) {
        // The result is a list of AreaGroupBean, the same element type that createArea returns on
        // its own.
        ApiManager.addObservable(ApiManager.getAreaApiService().getAreaInfo()).subscribe(callBack);
    }

    /**
     * 新建一个区域
     */
    public static void createArea(ApiAreaAddBean bean, BaseApiCallback<BaseBean<AreaGroupBean>> callBack) {
        // Unlike createLampGroup, whose callback gets only a BaseStringBean, this callback
        // receives the created AreaGroupBean.
        ApiManager.addObservable(ApiManager.getAreaApiService().createArea(bean)).subscribe(callBack);
    }

    /**
     * 删除一个区域
     */
    public static void deleteEmptyArea(String areaId, BaseApiCallback<BaseStringBean> callBack) {
        // Nothing here checks what the area holds; areaId goes straight to the deleteArea
        // endpoint.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteArea(areaId)).subscribe(callBack);
    }

    /**
     * 获取当前灯组被使用的位置
     */
    public static void getAllPosition(String areaId, BaseApiCallback<BaseBean<List<LampPosition>>> callBack) {
        // The argument is an area ID even though the endpoint is getGroupPosition, so pass the
        // area's ID here, not a group ID.
        ApiManager.addObservable(ApiManager.getAreaApiService().getGroupPosition(areaId)).subscribe(callBack);
    }

    /**
     * 修改区域
     */
    public static void modifyArea(String areaId, ApiAreaModifyBean mBean, BaseApiCallback<BaseStringBean> callBack) {
        // areaId selects the area and mBean carries the new values, both sent in the same request.
        ApiManager.addObservable(ApiManager.getAreaApiService().modifyArea(areaId, mBean)).subscribe(callBack);
    }

    /**
     * 新建一个灯组
     */
    public static void createLampGroup(ApiAddGroupBean bean, BaseApiCallback<BaseStringBean> callBack) {
        // No area ID argument is taken; the request carries only bean.
        ApiManager.addObservable(ApiManager.getAreaApiService().createGroup(bean)).subscribe(callBack);
    }

    /**
     * 添加灯到灯组
     */
    public static void addLampToGroup(ApiAddLampsBean bean, BaseApiCallback<BaseStringBean> callBack) {
        // No group ID argument is taken here, so the request carries only bean.
        ApiManager.addObservable(ApiManager.getAreaApiService().addLampsToGroup(bean)).subscribe(callBack);
    }

    /**
     * 添加DTL到灯组中
     */
    public static void addDtlToGroup(ApiAddDtlBean bean, BaseApiCallback<BaseStringBean> callBack) {
        // Same shape as addLampToGroup; only the endpoint and the bean type differ.
        ApiManager.addObservable(ApiManager.getAreaApiService().addDtlToGroup(bean)).subscribe(callBack);
    }

    /**
     * 获取灯组下全部灯列表
     */
    public static void getGroupLampList(String groupId, BaseApiCallback<BaseBean<GroupLampInfo>> callBack) {
        // The callback gets a single GroupLampInfo, not a list, even though it covers the whole
        // group.
        ApiManager.addObservable(ApiManager.getAreaApiService().getGroupLamps(groupId)).subscribe(callBack);
    }

    /**
     * 删除灯组里的一个灯
     */
    public static void deleteMyLamp(String lampId, BaseApiCallback<BaseStringBean> callBack) {
        // Calls deleteLamp; enforceDeleteMyLamp below takes the same lampId but calls
        // enforceDeleteLamp, and the caller decides which to use.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteLamp(lampId)).subscribe(callBack);
    }

    /**
     * 强制删除灯组里的一个灯
     */
    public static void enforceDeleteMyLamp(String lampId, BaseApiCallback<BaseStringBean> callBack) {
        ApiManager.addObservable(ApiManager.getAreaApiService().enforceDeleteLamp(lampId)).subscribe(callBack);
    }

    /**
     * 获取灯信息
     */
    public static void getLampInfo(String lampId, BaseApiCallback<BaseBean<LampParamInfo>> callBack) {
        // The endpoint is getLampParam, so the result is a LampParamInfo for that one lamp.
        ApiManager.addObservable(ApiManager.getAreaApiService().getLampParam(lampId)).subscribe(callBack);
    }

    /**
     * 修改灯的名称
     */
    public static void changeDeviceName(String id, ApiLampRenameBean mBean, BaseApiCallback<BaseStringBean> callBack) {
        // id selects the lamp, and mBean carries the new name.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeLampName(id, mBean)).subscribe(callBack);
    }

    /**
     * 修改灯的参数
     */
    public static void changeDeviceParam(String lampId, ApiLampParamBean mBean, BaseApiCallback<BaseStringBean> callBack) {
        // changeDeviceVer below takes the same ApiLampParamBean; the two differ only in the
        // endpoint they call.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeLampParam(lampId, mBean)).subscribe(callBack);
    }

    /**
     * 修改灯的版本
     */
    public static void changeDeviceVer(String lampId, ApiLampParamBean mBean, BaseApiCallback<BaseStringBean> callBack) {
        // Same arguments as changeDeviceParam, but the request goes to changeLampVersion.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeLampVersion(lampId, mBean)).subscribe(callBack);
    }

    /**
     * 修改灯组蓝牙版本
     */
    public static void changeGroupBleVer(String id, String changeTime, BaseApiCallback<BaseStringBean> callBack) {
        // changeTime is a String here, while changeEnergyBleVer takes an int changeTime, so check
        // each endpoint's type before passing a value.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeGroupBleVersion(id, changeTime)).subscribe(callBack);
    }

    /**
     * 获取聚合灯里的灯
     */
    public static void getCollectLampList(String pid, BaseApiCallback<BaseBean<CollectLampInfo>> callBack) {
        // pid is forwarded as is to getCollectLamps, and the callback gets one CollectLampInfo.
        ApiManager.addObservable(ApiManager.getAreaApiService().getCollectLamps(pid)).subscribe(callBack);
    }

    /**
     * 删除一个网关
     */
    public static void deleteGateway(String gateId, BaseApiCallback<BaseStringBean> callBack) {
        // The gateway delete pair uses the area service, while the gateway version and update
        // calls below use the gateway service.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteGateway(gateId)).subscribe(callBack);
    }

    /**
     * 强制删除一个网关
     */
    public static void deleteGatewayEnforce(String gateId, BaseApiCallback<BaseStringBean> callBack) {
        // Same gateId as deleteGateway, but routed to the forced endpoint.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteGatewayEnforce(gateId)).subscribe(callBack);
    }

    /**
     * 获取网关版本
     */
    public static void getGatewayVersion(String gateId, int type, BaseApiCallback<BaseStringBean> callBack) {
        // type is forwarded unchanged; nothing here limits its range.
        ApiManager.addObservable(ApiManager.getGatewayApiService().getGatewayVer(gateId, type)).subscribe(callBack);
    }

    /**
     * 获取网关更新状态
     */
    public static void checkGatewayUpdate(String gateId, BaseApiCallback<BaseStringBean> callBack) {
        // Uses the gateway service, like getGatewayVersion.
        ApiManager.addObservable(ApiManager.getGatewayApiService().checkUpdateGateway(gateId)).subscribe(callBack);
    }

    /**
     * 设置灯的顺序
     */
    public static void orderLamps(ApiLampOrder[] orderBeans, BaseApiCallback<BaseStringBean> callBack) {
        // The whole array goes out in one request, in the caller's order; nothing here checks its
        // length, so an empty or null array is passed on as given.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSortLamp(orderBeans)).subscribe(callBack);
    }

    public static void setLampState(String lampId, int state, BaseApiCallback<BaseStringBean> callBack) {
        // state is an int forwarded to updateLampPower with no range check.
        ApiManager.addObservable(ApiManager.getAreaApiService().updateLampPower(lampId, state)).subscribe(callBack);
    }

    public static void getDeleteInfo(String groupId, BaseApiCallback<BaseBean<List<RecordDeleteBean>>> callBack) {
        // The groupId goes to getGroupRecord, and the callback gets a list of RecordDeleteBean.
        ApiManager.addObservable(ApiManager.getAreaApiService().getGroupRecord(groupId)).subscribe(callBack);
    }

    public static void deleteRecordLamp(String lampId, int type, BaseApiCallback<BaseStringBean> callBack) {
        // The group ID is not a parameter but is read from Global.currentGroup, so a current group
        // must be set first; if Global.currentGroup is null, a NullPointerException is thrown here
        // before any request is built.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteRecordDevice(lampId, Global.currentGroup.getGroupId(), type)).subscribe(callBack);
    }

    //<editor-fold desc="speaker/panel api">
    public static void getSpeakerInfo(String lampId, BaseApiCallback<BaseBean<List<ApiBindScene>>> callBack) {
        // Returns the same list type, ApiBindScene, as getEnergySceneInfo, keyed here by lampId.
        ApiManager.addObservable(ApiManager.getAreaApiService().getSpeakerPanel(lampId)).subscribe(callBack);
    }

    public static void modifySpeakerPanel(String groupId, String lampId, ApiBindScene bean, BaseApiCallback<BaseStringBean> callBack) {
        // netModifySpeakerPanel takes the same three values but calls netUpdateSpeakerInfo
        // instead.
        ApiManager.addObservable(ApiManager.getAreaApiService().updateSpeakerInfo(groupId, lampId, bean)).subscribe(callBack);
    }

    //</editor-fold>

    //<editor-fold desc="addDtl to group">
    public static void getDtlBindInfo(String lampId, BaseApiCallback<BaseBean<List<ApiLampBind>>> callBack) {
        // The endpoint is getDtlMode, but the result is a list of ApiLampBind, the same type that
        // modifyDtlBind and netDtlBind send.
        ApiManager.addObservable(ApiManager.getAreaApiService().getDtlMode(lampId)).subscribe(callBack);
    }

    //</editor-fold>

    //<editor-fold desc="联网操作">
    public static void netModifySpeakerPanel(String groupId, String lampId, ApiBindScene bean, BaseApiCallback<BaseStringBean> callBack) {
        // Same arguments as modifySpeakerPanel, sent to the net endpoint.
        ApiManager.addObservable(ApiManager.getAreaApiService().netUpdateSpeakerInfo(groupId, lampId, bean)).subscribe(callBack);
    }

    public static void modifyDtlBind(String groupId, String lampId, ApiLampBind bean, BaseApiCallback<BaseStringBean> callBack) {
        // updateDtlBind; netDtlBind below sends the same arguments to netModifyDtlBind.
        ApiManager.addObservable(ApiManager.getAreaApiService().updateDtlBind(groupId, lampId, bean)).subscribe(callBack);
    }

    public static void netDtlBind(String groupId, String lampId, ApiLampBind bean, BaseApiCallback<BaseStringBean> callBack) {
        // Counterpart of modifyDtlBind; the caller picks which endpoint applies.
        ApiManager.addObservable(ApiManager.getAreaApiService().netModifyDtlBind(groupId, lampId, bean)).subscribe(callBack);
    }

    public static void netGetDtlBind(String groupId, String lampId, int lampThemeId, int startGroupId, BaseApiCallback<BaseBean<ApiBindState>> callBack) {
        // netSwitchDtlMode takes the same four arguments but calls netSetDtlMode and returns a
        // DtlMethodBean instead of an ApiBindState.
        ApiManager.addObservable(ApiManager.getAreaApiService().netGetDtlMode(groupId, lampId, lampThemeId, startGroupId)).subscribe(callBack);
    }
    //</editor-fold>

    //<editor-fold desc="energy">

    public static void orderEnergy(ApiEnergyOrder[] orderBeans, BaseApiCallback<BaseStringBean> callBack) {
        // Same pattern as orderLamps: the whole array in one request, in the given order, with no
        // check here.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSortEnergy(orderBeans)).subscribe(callBack);
    }

    public static void changeEnergyName(String energyId, String name, BaseApiCallback<BaseStringBean> callBack) {
        // The new name is passed as a plain string, not wrapped in a bean as it is in
        // changeDeviceName.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeEnergyName(energyId, name)).subscribe(callBack);
    }

    public static void enforceDeleteMyEnergy(String groupId, String energyId, BaseApiCallback<BaseStringBean> callBack) {
        // The IDs are forwarded unchanged, as in deleteMyEnergy, which uses the non-forced
        // endpoint.
        ApiManager.addObservable(ApiManager.getAreaApiService().enforceDeleteEnergy(groupId, energyId)).subscribe(callBack);
    }

    public static void deleteMyEnergy(String groupId, String energyId, BaseApiCallback<BaseStringBean> callBack) {
        // Unlike deleteMyLamp, both the group ID and the energy ID are sent.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteEnergy(groupId, energyId)).subscribe(callBack);
    }

    public static void getEnergySceneInfo(String energyId, BaseApiCallback<BaseBean<List<ApiBindScene>>> callBack) {
        // Keyed by energyId alone; the matching update, modifyEnergyPanel, needs the group ID as
        // well.
        ApiManager.addObservable(ApiManager.getAreaApiService().getEnergyPanel(energyId)).subscribe(callBack);
    }

    public static void modifyEnergyPanel(String groupId, String energyId, ApiBindScene bean, BaseApiCallback<BaseStringBean> callBack) {
        // The path carries the group ID and the energy unit ID.
        ApiManager.addObservable(ApiManager.getAreaApiService().updateEnergyInfo(groupId, energyId, bean)).subscribe(callBack);
    }

    public static void changeEnergyMcuVer(String id, String changeTime, BaseApiCallback<BaseStringBean> callBack) {
        // changeTime is a String here, as in changeEnergyBmsVer, but it is an int in
        // changeEnergyBleVer.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeEnergyMcu(id, changeTime)).subscribe(callBack);
    }

    public static void changeEnergyBleVer(String id, String bleVer, int changeTime, BaseApiCallback<BaseStringBean> callBack) {
        // Sends the BLE version string and an int changeTime together to the changeEnergyMesh
        // endpoint.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeEnergyMesh(id, bleVer, changeTime)).subscribe(callBack);
    }

    public static void changeEnergyBmsVer(String id, String changeTime, BaseApiCallback<BaseStringBean> callBack) {
        // Same shape as changeEnergyMcuVer; only the endpoint differs.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeEnergyBms(id, changeTime)).subscribe(callBack);
    }
    //</editor-fold>

    //<editor-fold desc="dtl网络操作">
    public static void netSwitchDtlMode(String groupId, String lampId, int lampThemeId, int startGroupId, BaseApiCallback<BaseBean<DtlMethodBean>> callBack) {
        // Returns a DtlMethodBean from the same four arguments that netGetDtlBind sends.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSetDtlMode(groupId, lampId, lampThemeId, startGroupId)).subscribe(callBack);
    }

    public static void netModifyDtlMode(String groupId, String lampId, ApiDtlMode bean, BaseApiCallback<BaseStringBean> callBack) {
        // The new mode goes in an ApiDtlMode bean, addressed by group and lamp.
        ApiManager.addObservable(ApiManager.getAreaApiService().netUpdateDtlMode(groupId, lampId, bean)).subscribe(callBack);
    }
    //</editor-fold>

    //<editor-fold desc="整组升级">
    public static void changeLampsBle(String groupId, String bleVer, String[] ids, BaseApiCallback<BaseStringBean> callBack) {
        // Upgrades several lamps in one request: the group, the target BLE version and the ID
        // array are sent together, with no check here that ids is non-empty.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeMeshBleVersion(groupId, bleVer, ids)).subscribe(callBack);
    }

    public static void changeLampsMcu(String groupId, String version, String[] ids, BaseApiCallback<BaseStringBean> callBack) {
        // Same shape as changeLampsBle, with an MCU version instead.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeMeshMcuVersion(groupId, version, ids)).subscribe(callBack);
    }
    //</editor-fold>

    public static void uploadOperateLog(ApiUploadLog bean, BaseApiCallback<BaseStringBean> callBack) {
        // The whole log bean goes to saveLog; the callback only gets a BaseStringBean.
        ApiManager.addObservable(ApiManager.getAreaApiService().saveLog(bean)).subscribe(callBack);
    }

    //<editor-fold desc="recognizer/speaker">
    public static void changeRecognizerName(String recId, String name, BaseApiCallback<BaseStringBean> callBack) {
        // Like changeEnergyName, the name is a plain string, not a bean.
        ApiManager.addObservable(ApiManager.getAreaApiService().changeRecognizerName(recId, name)).subscribe(callBack);
    }

    public static void deleteRecognizer(String groupId, String recId, BaseApiCallback<BaseStringBean> callBack) {
        // enforceDeleteMyIdentify takes the same groupId and recId but calls the forced endpoint.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteRecognizer(groupId, recId)).subscribe(callBack);
    }

    public static void enforceDeleteMyIdentify(String groupId, String recId, BaseApiCallback<BaseStringBean> callBack) {
        // Forced counterpart of deleteRecognizer.
        ApiManager.addObservable(ApiManager.getAreaApiService().enforceDeleteRecognizer(groupId, recId)).subscribe(callBack);
    }

    public static void deleteMySpeaker(String groupId, String lampId, BaseApiCallback<BaseStringBean> callBack) {
        // Speakers are deleted by group and lamp ID; enforceDeleteMySpeaker is the forced
        // counterpart.
        ApiManager.addObservable(ApiManager.getAreaApiService().deleteSpeaker(groupId, lampId)).subscribe(callBack);
    }

    public static void enforceDeleteMySpeaker(String groupId, String lampId, BaseApiCallback<BaseStringBean> callBack) {
        // Forced counterpart of deleteMySpeaker, with the same arguments.
        ApiManager.addObservable(ApiManager.getAreaApiService().enforceDeleteSpeaker(groupId, lampId)).subscribe(callBack);
    }

    public static void getPanelInfo(String recId, BaseApiCallback<BaseBean<RecognizerDetailBean>> callBack) {
        // recId selects the recognizer, and the callback gets one RecognizerDetailBean.
        ApiManager.addObservable(ApiManager.getAreaApiService().getPanelInfo(recId)).subscribe(callBack);
    }

    public static void modifyIdentifyPanel(String groupId, String recId, ApiPanelKey bean, BaseApiCallback<BaseStringBean> callBack) {
        // netIdentifyPanel below sends the same ApiPanelKey to netUpdateIdentifyPanel.
        ApiManager.addObservable(ApiManager.getAreaApiService().updateIdentifyPanel(groupId, recId, bean)).subscribe(callBack);
    }

    public static void netIdentifyPanel(String groupId, String recId, ApiPanelKey bean, BaseApiCallback<BaseStringBean> callBack) {
        // Net counterpart of modifyIdentifyPanel.
        ApiManager.addObservable(ApiManager.getAreaApiService().netUpdateIdentifyPanel(groupId, recId, bean)).subscribe(callBack);
    }

    public static void modifyIdentifyUser(String groupId, String recId, RecUser bean, BaseApiCallback<BaseBean<RecUser>> callBack) {
        // Unlike the other modify calls here, the callback gets a RecUser back rather than a
        // BaseStringBean.
        ApiManager.addObservable(ApiManager.getAreaApiService().updateIdentifyUser(groupId, recId, bean)).subscribe(callBack);
    }

    public static void orderIdentify(ApiIdentifyOrder[] orderBeans, BaseApiCallback<BaseStringBean> callBack) {
        // Like orderLamps and orderEnergy, the whole array goes out in one request.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSortIdentify(orderBeans)).subscribe(callBack);
    }

    public static void setLightTime(String groupId, ApiOdmTimes times, BaseApiCallback<BaseStringBean> callBack) {
        // times is sent as a body, addressed by groupId.
        ApiManager.addObservable(ApiManager.getAreaApiService().setLightTime(groupId, times)).subscribe(callBack);
    }

    public static void netSpeakerInfo(String groupId, String lampId, BaseApiCallback<BaseBean<SpeakerParamBean>> callBack) {
        // Reads speaker parameters from the net endpoint; the result is a SpeakerParamBean.
        ApiManager.addObservable(ApiManager.getAreaApiService().netGetSpeakerInfo(groupId, lampId)).subscribe(callBack);
    }

    public static void netModifySpeakerMode(String groupId, String lampId, ApiBindMode bean, BaseApiCallback<BaseStringBean> callBack) {
        // The new mode goes in an ApiBindMode bean, addressed by group and lamp.
        ApiManager.addObservable(ApiManager.getAreaApiService().netUpdateSpeakerMode(groupId, lampId, bean)).subscribe(callBack);
    }

    public static void netSwitchSpeakerMode(String groupId, String lampId, ApiBindState bean, BaseApiCallback<BaseBean<SpeakerMethodBean>> callBack) {
        // Here ApiBindState is what is sent, whereas netGetDtlBind receives one; the result is a
        // SpeakerMethodBean.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSetSpeakerMode(groupId, lampId, bean)).subscribe(callBack);
    }

    public static void uploadSpeakerWeather(String groupId, String lampId, int gear, BaseApiCallback<BaseStringBean> callBack) {
        // netSetSpeakerWeather takes the same gear but calls a different endpoint; gear is not
        // range-checked here.
        ApiManager.addObservable(ApiManager.getAreaApiService().saveSpeakerWeather(groupId, lampId, gear)).subscribe(callBack);
    }

    public static void netSetSpeakerWeather(String groupId, String lampId, int gear, BaseApiCallback<BaseStringBean> callBack) {
        // Net counterpart of uploadSpeakerWeather.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSetSpeakerWeather(groupId, lampId, gear)).subscribe(callBack);
    }

    public static void netSpeakerCharging(String groupId, String lampId, int gear, BaseApiCallback<BaseStringBean> callBack) {
        // gear is forwarded unchanged to netSetSpeakerCharging.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSetSpeakerCharging(groupId, lampId, gear)).subscribe(callBack);
    }

    public static void netSpeakerVoice(String groupId, String lampId, int gear, BaseApiCallback<BaseStringBean> callBack) {
        // gear is forwarded unchanged to netSetSpeakerVoice.
        ApiManager.addObservable(ApiManager.getAreaApiService().netSetSpeakerVoice(groupId, lampId, gear)).subscribe(callBack);
    }

    public static void netSpeakerAwake(String groupId, String lampId, int state, BaseApiCallback<BaseStringBean> callBack) {
        // state is forwarded unchanged to netAwakeSpeaker.
        ApiManager.addObservable(ApiManager.getAreaApiService().netAwakeSpeaker(groupId, lampId, state)).subscribe(callBack);
    }
    //</editor-fold>
}
