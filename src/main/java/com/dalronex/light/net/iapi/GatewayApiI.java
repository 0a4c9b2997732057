/*
 * Declares, as Retrofit annotations, the HTTP calls the app makes for gateways, energy units,
 * lamps, recognizers, timings, collects, function scenes and stagger settings. Retrofit builds the
 * implementation at runtime from these annotations. Placeholders such as {GroupID} are filled from
 * @Path arguments, @Query arguments become URL parameters, and @Body objects or arrays are
 * serialized by the converter registered on the Retrofit instance. Each method returns an RxJava
 * Observable wrapping a BaseStringBean or a BaseBean envelope, and the request runs once that
 * Observable is subscribed. Most calls are scoped by a group ID, with a lamp, energy, recognizer,
 * timing, collect or scene ID narrowing the target.
 */
package com.dalronex.light.net.iapi;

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
import com.dalronex.light.bean.identify.NetSceneIdentify;
import com.dalronex.light.entity.identify.SceneIdentifyResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GatewayApiI {

    //更新网关
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/upgateway")
    Observable<BaseStringBean> getGatewayVer(@Path("GroupID") String groupId, @Query("VerType") int verType);

    //检查网关更新
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/upgatewayCheck")
    Observable<BaseStringBean> checkUpdateGateway(@Path("GroupID") String groupId);

    //获取网关更新版本
    @GET("/btmesh/v1/device/GetGatewayFileTest111")
    Observable<BaseBean<GatewayVersionBean>> netGetGatewayVersion(@Query("DeviceModel") String deviceModel, @Query("VerType") int verType);

    //更新网关时获取当前网关版本
    @GET("/btmesh/v1/groups/{GroupID}/GetGateWayVer")
    Observable<BaseBean<GatewayVerBean>> netGetGatewayVer(@Path("GroupID") String groupId);

    //同步网关版本电池和类型,以及设置
    @GET("/btmesh/v1/energy/GetAlpha800/{GroupID}")
    Observable<BaseBean<EnergyDataInfo>> netGetEnergySync(@Path("GroupID") String groupId, @Query("SignCode") String signCode);

    //同步网关版本信息
    @GET("/btmesh/v1/energy/{GroupID}/GetEneMessByGateWay/{EnergyID}")
    Observable<BaseBean<EnergyDataInfo>> netGetEnergyInfo(@Path("GroupID") String groupId, @Path("EnergyID") String energyId);

    //同步网关电池信息
    @GET("/btmesh/v1/energy/{GroupID}/GetEneBatteryByGateWay/{EnergyID}")
    Observable<BaseBean<EnergyDataInfo>> netGetEnergyBattery(@Path("GroupID") String groupId, @Path("EnergyID") String energyId);

    //同步网关ＢＭＳ信息
    @GET("/btmesh/v1/energy/{GroupID}/GetSafeByGateWay/{EnergyID}")
    Observable<BaseBean<EnergyDataInfo>> netGetEnergyBms(@Path("GroupID") String groupId, @Path("EnergyID") String energyId);

    //同步网关故障信息
    @GET("/btmesh/v1/energy/{GroupID}/GetFaultByGateWay/{EnergyID}")
    Observable<BaseBean<EnergyDataInfo>> netGetEnergyFault(@Path("GroupID") String groupId, @Path("EnergyID") String energyId);


    //设置网关的信息
    //设置模式
    @GET("/btmesh/v1/energy/{GroupID}/GetSetByGateWay/{EnergyID}")
    Observable<BaseBean<EnergyDataInfo>> netGetEnergySet(@Path("GroupID") String groupId, @Path("EnergyID") String energyId);

    //打开关闭的信息
    @GET("/btmesh/v1/energy/{GroupID}/GetAccessoryByGateWay/{EnergyID}")
    Observable<BaseBean<EnergyDataInfo>> netSetEnergyPanel(@Path("GroupID") String groupId, @Path("EnergyID") String energyId, @Query("Type") int type, @Query("State") int state);

    //修改设置
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/{GroupID}/SaveSetByGateWay/{EnergyID}")
    Observable<BaseStringBean> netUpdateEnergySet(@Path("GroupID") String groupId, @Path("EnergyID") String energyId, @Body ApiEnergySet energySet);

    //关联场景
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/{GroupID}/SaveEneSceneByGateWay/{EnergyID}")
    Observable<BaseStringBean> netUpdateEnergyScene(@Path("GroupID") String groupId, @Path("EnergyID") String energyId, @Body ApiBindScene bindScene);


    //点灯　开关灯
    //开关灯
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/SetLampState/{SignCode}")
    Observable<BaseStringBean> netSwitchLamp(@Path("GroupID") String groupId, @Path("SignCode") String signCode, @Query("State") int state);

    //打开或关闭灯
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/SetLampOnOrOff/{SignCode}")
    Observable<BaseStringBean> netPowerLamp(@Path("GroupID") String groupId, @Path("SignCode") String signCode, @Query("State") int state);

    //保存CDS状态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/SaveCDS")
    Observable<BaseStringBean> netKeyOn(@Path("GroupID") String groupId, @Query("State") int state);

    //修改PWM
    @PUT("/btmesh/api/gateway/{GroupID}/setcds/{SignCode}")
    Observable<BaseStringBean> netSetCds(@Path("GroupID") String groupId, @Path("SignCode") String signCode, @Body ApiGatewayCds cds);

    //设置上报
    @PUT("/btmesh/api/gateway/{GroupID}/setreport")
    Observable<BaseStringBean> netSetRefresh(@Path("GroupID") String groupId, @Body ApiGatewayRefresh refresh);

    //刷新转态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/RefreshLampState")
    Observable<BaseStringBean> netRefreshState(@Path("GroupID") String groupId);

    //显示模式
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/PreLampModel/{SignCode}")
    Observable<BaseStringBean> netViewLampModel(@Path("GroupID") String groupId, @Path("SignCode") String signCode, @Query("Content") String content);

    //省电模式
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/SaveUsingEleGateWay")
    Observable<BaseStringBean> saveGateWayEle(@Path("GroupID") String groupId, @Query("State") int state);

    //调节亮度
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/SaveLumenGateWay")
    Observable<BaseBean> netSetPwm(@Path("GroupID") String groupId, @Query("LampID") String lampId, @Query("Lumen") int lumen);

    //获取定位
    @POST("/btmesh/api/gateway/{GroupID}/SetLocation/{LampID}")
    Observable<BaseBean<ApiGps>> netGetGpsInfo(@Path("GroupID") String groupId, @Path("LampID") String lampId);

    //设置定位
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/SetLampLocation/{LampID}")
    Observable<BaseStringBean> saveGpsInfo(@Path("LampID") String lampId, @Body ApiGps gps);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/SaveLumen")
    Observable<BaseStringBean> savePwm(@Query("LampID") String lampId, @Query("Lumen") int lumen);

    //获取识别器电量
    @GET("/btmesh/v1/recognizer/{GroupID}/GetBatteryStatus/{RecID}")
    Observable<BaseBean<LampBatteryBean>> netGetRecBattery(@Path("GroupID") String groupId, @Path("RecID") String recId);

    /**
     * Reads a recognizer's fault status with a GET keyed by group and recognizer IDs, pairing with
     * netGetRecBattery above. It decodes into LampFaultBean, the same type that netGetFault and
     * netGetVoiceFault use for lamps and voice lamps, so callers can treat the three results
     * alike. The lamp variant, by contrast, is a POST under the lamps path.
     */
    @GET("/btmesh/v1/recognizer/{GroupID}/GetFaultStatus/{RecID}")
    Observable<BaseBean<LampFaultBean>> netGetRecFault(@Path("GroupID") String groupId, @Path("RecID") String recId);

    //删除识别器
    @HTTP(method = "DELETE", path = "/btmesh/v1/recognizer/{GroupID}/DeleteRecScene/{SceneID}")
    Observable<BaseStringBean> netDeleteRecScene(@Path("GroupID") String groupId, @Path("SceneID") String sceneId, @Query("Language") int language);

    //获取灯的故障数据
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/netfault/{LampID}")
    Observable<BaseBean<LampFaultBean>> netGetFault(@Path("GroupID") String groupId, @Path("LampID") String lampId);

    //获取灯的电量
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/netbattery/{LampID}")
    Observable<BaseBean<LampBatteryBean>> netGetBattery(@Path("GroupID") String groupId, @Path("LampID") String lampId);

    //休眠自动上电
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/GatewayPower")
    Observable<BaseBean<GatewayBatteryBean>> netGetGatewayPower(@Path("GroupID") String groupId);

    //获取定时
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/timing/{TimingID}/LampByTimCheck")
    Observable<BaseBean<List<SceneCollectResult>>> netGetAutoCheck(@Path("TimingID") String timingId, @Body String[] lampIds);


    //新增定时
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/timing/{GroupID}/AddTiming")
    Observable<BaseBean<AutoTimingDetail>> netAddSmart(@Path("GroupID") String groupId, @Body ApiAddTiming apiAddTiming);

    //获取定时数据
    @GET("/btmesh/v1/timing/{GroupID}/GetTimingByGroupID")
    Observable<BaseBean<List<AutoTimingParam>>> netGetTiming(@Path("GroupID") String groupId);

    //获取定时详情
    @GET("/btmesh/v1/timing/{GroupID}/GetTimingByID")
    Observable<BaseBean<AutoTimingDetail>> netGetSmart(@Path("GroupID") String groupId, @Query("TimingID") String timingId);

    //删除定时
    @HTTP(method = "DELETE", path = "/btmesh/v1/timing/{GroupID}/{TimingID}/DeleteTiming")
    Observable<BaseStringBean> netDeleteSmart(@Path("GroupID") String groupId, @Path("TimingID") String timingId);

    //删除定时
    @HTTP(method = "DELETE", path = "/btmesh/v1/timing/{GroupID}/{TimingID}/ForceDeleteTim")
    Observable<BaseStringBean> netEnforceDeleteSmart(@Path("GroupID") String groupId, @Path("TimingID") String timingId);

    //删除定时
    @HTTP(method = "DELETE", path = "/btmesh/v1/timing/{GroupID}/{TimingID}/DeleteTim")
    Observable<BaseStringBean> netBleDeleteSmart(@Path("GroupID") String groupId, @Path("TimingID") String timingId);

    //控制定时
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/timing/{GroupID}/{TimingID}/SetTimState")
    Observable<BaseStringBean> netSwitchSmart(@Path("GroupID") String groupId, @Path("TimingID") String timingId, @Query("State") int state);


    //修改定时
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/timing/{GroupID}/{TimingID}/SetTiming")
    Observable<BaseBean<AutoTimingDetail>> netModifySmart(@Path("GroupID") String groupId, @Path("TimingID") String timingId, @Body ApiAddTiming apiAddTiming);

    //检查灯的同步状态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/groups/CheckLampRole/{GroupID}")
    Observable<BaseBean<LampSyncObj>> netCheckLampSync(@Path("GroupID") String groupId, @Body String[] idArray);


    //设置灯的同步状态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/groups/SaveLampsRole/{GroupID}")
    Observable<BaseStringBean> netLampSync(@Path("GroupID") String groupId, @Body ApiLampSyncBean apiLampSyncBean, @Query("Language") int language);

    //设置灯的同步状态(不通知)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/api/gateway/{GroupID}/SaveLampsRoleByGateway")
    Observable<BaseStringBean> netSetLampSync(@Path("GroupID") String groupId, @Body ApiLampSyncBean apiLampSyncBean, @Query("Language") int language);


    //获取应用检查灯的状态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/LampByApplyCheck/{CollectID}")
    Observable<BaseBean<List<SceneCollectResult>>> netGetCollectCheck(@Path("CollectID") String collectId, @Body String[] lampIds);

    //保存应用
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/SetApplyByGateWay/{CollectID}")
    Observable<BaseStringBean> netSetApplyLamp(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("NewName") String newName, @Query("IsPush") String isPush, @Body ApiGatewayCollect[] lampCtsPostBeans);

    //更新应用
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/SetApplyByGateWay/{CollectID}")
    Observable<BaseStringBean> netApplySceneLight(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("ModelLight") String modelLight, @Query("Language") int language, @Body ApiGatewayCollect[] lampCtsPostBeans);

    //删除应用
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/DeleteApplyByGateWay/{CollectID}")
    Observable<BaseStringBean> netDeleteCollect(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("Language") int language);

    //设置应用状态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/SaveApplyState/{CollectID}")
    Observable<BaseStringBean> netSwitchCollect(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("State") int state, @Query("Language") int language);


    //获取场景检查灯的状态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/LampByFunCheck/{SceneID}")
    Observable<BaseBean<List<SceneCollectResult>>> netGetSceneCheck(@Path("SceneID") String sceneId, @Body String[] lampIds);

    //保存场景
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{GroupID}/SaveGateWayFun/{SceneID}")
    Observable<BaseStringBean> netSceneLamp(@Path("GroupID") String groupId, @Path("SceneID") String sceneId, @Query("NewTime") String newTime, @Query("NewName") String newName, @Query("Language") int language, @Body ApiGatewayScene[] lsgItemPostBeans);

    //更新场景
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{GroupID}/SaveGateWayFun/{SceneID}")
    Observable<BaseStringBean> netSceneLight(@Path("GroupID") String groupId, @Path("SceneID") String sceneId, @Query("ModelLight") String modelLight, @Body ApiGatewayScene[] lsgItemPostBeans);

    //删除场景
    @HTTP(method = "DELETE", path = "/btmesh/v1/funscene/{GroupID}/DeleteGateWayFun/{SceneID}")
    Observable<BaseStringBean> netDeleteFunctionScene(@Path("GroupID") String groupId, @Path("SceneID") String sceneId, @Query("Language") int language);

    //设置场景状态
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{GroupID}/SaveGateWayFunState/{SceneID}")
    Observable<BaseStringBean> netSwitchFunctionScene(@Path("GroupID") String groupId, @Path("SceneID") String sceneId, @Query("Language") int language, @Body ApiGatewaySwitchScene apiGatewaySwitchScene);

    //设置错峰

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/SetStagger/{CollectID}")
    Observable<BaseStringBean> netSetStaggeredLamp(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("Time") String time, @Query("NewName") String newName, @Body ApiGatewayCollect[] params, @Query("Language") int language);

    //删除错峰

    @HTTP(method = "DELETE", path = "/btmesh/v1/collects/{GroupID}/DeleteStagger/{CollectID}")
    Observable<BaseStringBean> netDeleteStaggered(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("Language") int language);


    //设置错峰转态

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/SaveStaggerState/{CollectID}")
    Observable<BaseStringBean> netSwitchStaggered(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("State") int state, @Query("Language") int language);



    //获取语音灯故障
    @GET("/btmesh/v1/voicelamp/{GroupID}/GetFaultStatus/{LampID}")
    Observable<BaseBean<LampFaultBean>> netGetVoiceFault(@Path("GroupID") String groupId, @Path("LampID") String lampId);

    //保存识别器场景
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/{GroupID}/SaveRecSceneByGateWay/{SceneID}")
    Observable<BaseStringBean> netSetIdentifyScene(@Path("GroupID") String groupId, @Path("SceneID") String sceneId, @Query("Language") int language, @Body NetSceneIdentify bean);

    //检查识别器场景
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/RecByFunCheck/{SceneID}")
    Observable<BaseBean<List<SceneIdentifyResult>>> netGetSceneIdentifyCheck(@Path("SceneID") String sceneId, @Body String[] lampIds);

}
