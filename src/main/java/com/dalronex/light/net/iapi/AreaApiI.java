/*
 * Declares, for Retrofit to implement, the requests under /btmesh/v1 that read and change areas,
 * groups, lamps, energy devices, recognizers and voice lamps. Each method describes one HTTP
 * request: @Path values fill the braces in the path, @Query values are appended to the URL, and
 * @Body objects are serialized by the converter the Retrofit instance was built with. Every method
 * returns an RxJava Observable of a response envelope, either BaseBean with a typed payload or
 * BaseStringBean. The interface itself holds no state.
 */
package com.dalronex.light.net.iapi;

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
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.bean.area.ApiOdmTimes;
import com.dalronex.light.bean.identify.ApiIdentifyOrder;
import com.dalronex.light.bean.identify.ApiPanelKey;
import com.dalronex.light.bean.speaker.ApiBindMode;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerDetailBean;
import com.dalronex.light.entity.speaker.SpeakerMethodBean;
import com.dalronex.light.entity.speaker.SpeakerParamBean;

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

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries.
 */
public interface AreaApiI {

    /**
     * Has neither path nor query arguments, so the request is identical on every call.
     */
    @GET("/btmesh/v1/ares/groups/collects")
    Observable<BaseBean<List<AreaGroupBean>>> getAreaInfo();

    @GET("/btmesh/v1/groups/{GroupID}/GetLocation")
    Observable<BaseBean<List<LampPosition>>> getGroupPosition(@Path("GroupID") String GroupID);

    /**
     * Unlike the path-based lookups, the lamp ID travels as the LampID query parameter; a null
     * LampID is omitted and the request goes out without it.
     */
    @GET("/btmesh/v1/lamps/GetModelListByLampID")
    Observable<BaseBean<List<ApiLampBind>>> getDtlMode(@Query("LampID") String LampID);

    /**
     * Returns the same ApiBindScene list type as getSpeakerPanel below, and updateEnergyInfo posts
     * a single ApiBindScene to the energy path.
     */
    @GET("/btmesh/v1/energy/GetEnesceneList/{EnergyID}")
    Observable<BaseBean<List<ApiBindScene>>> getEnergyPanel(@Path("EnergyID") String EnergyID);

    @GET("/btmesh/v1/voicelamp/{LampID}/GetVoiceScene")
    Observable<BaseBean<List<ApiBindScene>>> getSpeakerPanel(@Path("LampID") String LampID);

    @GET("/btmesh/v1/collects/{CollectID}")
    Observable<BaseBean<CollectLampInfo>> getCollectLamps(@Path("CollectID") String CollectID);

    @GET("/btmesh/v1/groups/{GroupID}/lamps")
    Observable<BaseBean<GroupLampInfo>> getGroupLamps(@Path("GroupID") String GroupID);

    /**
     * Reads one LampParamInfo from /lamps/{LampID}; changeLampParam writes to that same path with
     * PUT and deleteLamp uses it with DELETE.
     */
    @GET("/btmesh/v1/lamps/{LampID}")
    Observable<BaseBean<LampParamInfo>> getLampParam(@Path("LampID") String LampID);

    @GET("/btmesh/v1/lamps/lamptypefunc")
    Observable<BaseBean<List<LampTypeInfo>>> getLampTypeList();

    @GET("/btmesh/v1/lamps/{GroupID}/GetDevs")
    Observable<BaseBean<List<RecordDeleteBean>>> getGroupRecord(@Path("GroupID") String GroupID);

    /**
     * The created area comes back as a typed AreaGroupBean payload, whereas createGroup and the
     * lamp-adding calls return only BaseStringBean.
     */
    @POST("/btmesh/v1/ares")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseBean<AreaGroupBean>> createArea(@Body ApiAreaAddBean bean);

    @PUT("/btmesh/v1/ares/{AreID}")
    Observable<BaseStringBean> modifyArea(@Path("AreID") String AreID, @Body ApiAreaModifyBean bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/groups/newgroup")
    Observable<BaseStringBean> createGroup(@Body ApiAddGroupBean bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/netone")
    Observable<BaseStringBean> addLampsToGroup(@Body ApiAddLampsBean bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/netall")
    Observable<BaseStringBean> addDtlToGroup(@Body ApiAddDtlBean bean);

    /**
     * changeLampVersion and changeLampParam send the same ApiLampParamBean; only the path differs,
     * with change_version appended here.
     */
    @PUT("/btmesh/v1/lamps/{LampID}/change_version")
    Observable<BaseStringBean> changeLampVersion(@Path("LampID") String LampID, @Body ApiLampParamBean bean);

    @PUT("/btmesh/v1/lamps/{LampID}")
    Observable<BaseStringBean> changeLampParam(@Path("LampID") String LampID, @Body ApiLampParamBean bean);

    @PUT("/btmesh/v1/lamps/{LampID}/change_name")
    Observable<BaseStringBean> changeLampName(@Path("LampID") String LampID, @Body ApiLampRenameBean bean);

    /**
     * The MAC list is the whole body, a String[] serialized by the converter, while the target
     * version rides in the query; changeMeshBleVersion below has the same shape and differs only
     * in the UpdateBTList path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/UpdateMCUList")
    Observable<BaseStringBean> changeMeshMcuVersion(@Path("GroupID") String GroupID, @Query("Version") String Version, @Body String[] Macs);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/UpdateBTList")
    Observable<BaseStringBean> changeMeshBleVersion(@Path("GroupID") String GroupID, @Query("Version") String Version, @Body String[] Macs);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/groups/{GroupID}/ChangeBluetooth")
    Observable<BaseStringBean> changeGroupBleVersion(@Path("GroupID") String GroupID, @Query("Version") String Version);

    @HTTP(method = "DELETE", path = "/btmesh/v1/lamps/{LampID}")
    Observable<BaseStringBean> deleteLamp(@Path("LampID") String LampID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/lamps/ResDelete/{LampID}")
    Observable<BaseStringBean> enforceDeleteLamp(@Path("LampID") String LampID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/lamps/{GroupID}/{Mac}/DeleteDev")
    Observable<BaseStringBean> deleteRecordDevice(@Path("Mac") String Mac, @Path("GroupID") String GroupID, @Query("Type") int Type);

    @HTTP(method = "DELETE", path = "/btmesh/v1/ares/{AreID}")
    Observable<BaseStringBean> deleteArea(@Path("AreID") String AreID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/energy/{GroupID}/DeleteEnergy/{EnergyID}")
    Observable<BaseStringBean> deleteEnergy(@Path("GroupID") String GroupID, @Path("EnergyID") String EnergyID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/energy/{GroupID}/ForceDeleteEnergy/{EnergyID}")
    Observable<BaseStringBean> enforceDeleteEnergy(@Path("GroupID") String GroupID, @Path("EnergyID") String EnergyID);


    /**
     * The new name goes in the Name query parameter, URL-encoded by Retrofit, and the POST body is
     * empty.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/SaveEneName/{EnergyID}")
    Observable<BaseStringBean> changeEnergyName(@Path("EnergyID") String EnergyID, @Query("Name") String Name);

    /**
     * IsOTA is a primitive int and is always present in the query, while a null BluetoothVer is
     * left out.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/SaveEneBt/{EnergyID}")
    Observable<BaseStringBean> changeEnergyMesh(@Path("EnergyID") String EnergyID, @Query("BluetoothVer") String BluetoothVer, @Query("IsOTA") int IsOTA);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/SaveEneBms/{EnergyID}")
    Observable<BaseStringBean> changeEnergyBms(@Path("EnergyID") String EnergyID, @Query("Version") String Version);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/SaveEneMcu/{EnergyID}")
    Observable<BaseStringBean> changeEnergyMcu(@Path("EnergyID") String EnergyID, @Query("Version") String Version);

    @HTTP(method = "DELETE", path = "/btmesh/v1/groups/{GroupID}/deleteGateway")
    Observable<BaseStringBean> deleteGateway(@Path("GroupID") String GroupID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/groups/{GroupID}/ForceDeleteGateway")
    Observable<BaseStringBean> deleteGatewayEnforce(@Path("GroupID") String GroupID);


    /**
     * Sends the same ApiLampBind body and path shape as updateDtlBind further down, but to
     * SaveLampModelByGateWay instead of SaveLampModel.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/{LampID}/SaveLampModelByGateWay")
    Observable<BaseStringBean> netModifyDtlBind(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Body ApiLampBind api_device);

    /**
     * Posts Model and State as int query parameters with an empty body to SetLampModelByGateWay,
     * and parses the reply as ApiBindState.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/{LampID}/SetLampModelByGateWay")
    Observable<BaseBean<ApiBindState>> netGetDtlMode(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Query("Model") int Model, @Query("State") int State);

    /**
     * Takes the same inputs as the call above but targets GetDTL02ModelByGateWay, and the reply is
     * parsed as DtlMethodBean.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/{LampID}/GetDTL02ModelByGateWay")
    Observable<BaseBean<DtlMethodBean>> netSetDtlMode(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Query("Model") int Model, @Query("State") int State);


    /**
     * Sends the settings as an ApiDtlMode body to SetDTL02ModelByGateWay; only the status envelope
     * comes back.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/{LampID}/SetDTL02ModelByGateWay")
    Observable<BaseStringBean> netUpdateDtlMode(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Body ApiDtlMode bean);

    /**
     * This call and updateSpeakerInfo both post an ApiBindScene for a group and lamp; this one
     * targets UpdateSceneByGateWay, the other UpdateVoiceScene.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/UpdateSceneByGateWay/{LampID}")
    Observable<BaseStringBean> netUpdateSpeakerInfo(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Body ApiBindScene bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/{GroupID}/UpdateEneScene/{EnergyID}")
    Observable<BaseStringBean> updateEnergyInfo(@Path("GroupID") String GroupID, @Path("EnergyID") String EnergyID, @Body ApiBindScene bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/UpdateVoiceScene/{LampID}")
    Observable<BaseStringBean> updateSpeakerInfo(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Body ApiBindScene bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/{LampID}/SaveLampModel")
    Observable<BaseStringBean> updateDtlBind(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Body ApiLampBind api_device);

    /**
     * Both values are query parameters in declaration order, so LampID "12" with State 1 gives
     * lamp_onoroff?LampID=12&State=1 with an empty POST body; a null LampID drops that parameter.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/lamp_onoroff")
    Observable<BaseStringBean> updateLampPower(@Query("LampID") String LampID, @Query("State") int State);

    /**
     * The whole order is one array body of ApiEnergyOrder, so an empty array still sends a
     * request; netSortLamp and netSortIdentify use the same array-body shape.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/energy/SaveEmeIndex")
    Observable<BaseStringBean> netSortEnergy(@Body ApiEnergyOrder[] bean);

    @PUT("/btmesh/v1/lamps/lamp_changesort")
    Observable<BaseStringBean> netSortLamp(@Body ApiLampOrder[] bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recreport/SaveReport")
    Observable<BaseStringBean> saveLog(@Body ApiUploadLog bean);

    //<editor-fold desc="recognizer/speaker">
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/SaveRecName/{RecID}")
    Observable<BaseStringBean> changeRecognizerName(@Path("RecID") String RecID, @Query("Name") String Name);

    /**
     * Recognizer deletes are addressed by group and recognizer ID; the Force variant below takes
     * the same arguments and uses ForceDeleteRec.
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/recognizer/{GroupID}/DeleteRec/{RecID}")
    Observable<BaseStringBean> deleteRecognizer(@Path("GroupID") String GroupID, @Path("RecID") String RecID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/recognizer/{GroupID}/ForceDeleteRec/{RecID}")
    Observable<BaseStringBean> enforceDeleteRecognizer(@Path("GroupID") String GroupID, @Path("RecID") String RecID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/voicelamp/{GroupID}/DeleteVoice/{LampID}")
    Observable<BaseStringBean> deleteSpeaker(@Path("GroupID") String GroupID, @Path("LampID") String LampID);

    @HTTP(method = "DELETE", path = "/btmesh/v1/voicelamp/{GroupID}/ForceDeleteVoice/{LampID}")
    Observable<BaseStringBean> enforceDeleteSpeaker(@Path("GroupID") String GroupID, @Path("LampID") String LampID);

    /**
     * Returns the panel as RecognizerDetailBean; updateIdentifyPanel and netUpdateIdentifyPanel
     * each post an ApiPanelKey, the latter through the ByGateWay path.
     */
    @GET("/btmesh/v1/recognizer/{RecID}/GetRecPanel")
    Observable<BaseBean<RecognizerDetailBean>> getPanelInfo(@Path("RecID") String RecID);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/{GroupID}/UpdateRecPanel/{RecID}")
    Observable<BaseStringBean> updateIdentifyPanel(@Path("GroupID") String GroupID, @Path("RecID") String RecID, @Body ApiPanelKey bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/{GroupID}/UpdatePanelByGateWay/{RecID}")
    Observable<BaseStringBean> netUpdateIdentifyPanel(@Path("GroupID") String GroupID, @Path("RecID") String RecID, @Body ApiPanelKey bean);

    /**
     * Unlike the other recognizer updates, the response payload has the same RecUser type as the
     * posted body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/{GroupID}/SaveRecUser/{RecID}")
    Observable<BaseBean<RecUser>> updateIdentifyUser(@Path("GroupID") String GroupID, @Path("RecID") String RecID, @Body RecUser bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/SaveRecIndex")
    Observable<BaseStringBean> netSortIdentify(@Body ApiIdentifyOrder[] bean);

    /**
     * Group-level call: ApiOdmTimes is posted to the lamps path with only GroupID, no lamp ID.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/lamps/{GroupID}/SaveOdmTimes")
    Observable<BaseStringBean> setLightTime(@Path("GroupID") String GroupID, @Body ApiOdmTimes bean);

    /**
     * The only ByGateWay endpoint in this interface called with GET; it returns SpeakerParamBean.
     */
    @GET("/btmesh/v1/voicelamp/{GroupID}/GetVoiceByGateWay/{LampID}")
    Observable<BaseBean<SpeakerParamBean>> netGetSpeakerInfo(@Path("GroupID") String GroupID, @Path("LampID") String LampID);

    /**
     * The two voice-mode calls use different body types: this one posts ApiBindMode to
     * SetVoiceModelByGateWay, while the next posts ApiBindState to GetVoiceModelByGateWay and
     * parses SpeakerMethodBean.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/SetVoiceModelByGateWay/{LampID}")
    Observable<BaseStringBean> netUpdateSpeakerMode(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Body ApiBindMode bean);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/GetVoiceModelByGateWay/{LampID}")
    Observable<BaseBean<SpeakerMethodBean>> netSetSpeakerMode(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Body ApiBindState bean);

    /**
     * saveSpeakerWeather and netSetSpeakerWeather share the int State query and the empty body;
     * they differ only in the SaveWeather versus SetWeatherByGateWay path.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/SaveWeather/{LampID}")
    Observable<BaseStringBean> saveSpeakerWeather(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Query("State") int State);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/SetWeatherByGateWay/{LampID}")
    Observable<BaseStringBean> netSetSpeakerWeather(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Query("State") int State);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/SetChargingByGateWay/{LampID}")
    Observable<BaseStringBean> netSetSpeakerCharging(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Query("State") int State);

    /**
     * Volume is sent as-is with no range check here, so 30 yields
     * SetVolumeByGateWay/{LampID}?Volume=30.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/SetVolumeByGateWay/{LampID}")
    Observable<BaseStringBean> netSetSpeakerVoice(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Query("Volume") int Volume);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/voicelamp/{GroupID}/WakeByGateWay/{LampID}")
    Observable<BaseStringBean> netAwakeSpeaker(@Path("GroupID") String GroupID, @Path("LampID") String LampID, @Query("State") int State);
    //</editor-fold>
}
