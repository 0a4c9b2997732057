/*
 * Declares the Retrofit endpoints for the lighting backend: function scenes, applied scenes
 * ("collects"), staggered scenes, group models, recognizer scenes, recognition logs, feedback,
 * push settings and group or lamp resets. Each method returns an RxJava Observable that issues its
 * request only when subscribed. Calls that return data wrap it in BaseBean<T>; status-only calls
 * return BaseStringBean. Identifiers go into the URL through @Path, while Language, Light and
 * similar flags become query parameters. JSON bodies are serialized by whichever converter the
 * Retrofit instance was built with. Every DELETE is declared through @HTTP, and none of them
 * carries a body.
 */
package com.dalronex.light.net.iapi;

import com.dalronex.light.base.BaseBean;
import com.dalronex.light.base.BaseStringBean;
import com.dalronex.light.bean.identify.ApiRecognizerLog;
import com.dalronex.light.bean.my.ApiFeedbackBean;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiAddSceneBean;
import com.dalronex.light.bean.scene.ApiCollectModify;
import com.dalronex.light.bean.scene.ApiCustomMode;
import com.dalronex.light.bean.scene.ApiSceneLight;
import com.dalronex.light.bean.scene.ApiSceneModify;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.bean.scene.ApiSceneSwitch;
import com.dalronex.light.bean.scene.ApiSyncScene;
import com.dalronex.light.entity.identify.RecognizerLogBean;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.bean.identify.ApiAddRecsScene;
import com.dalronex.light.bean.identify.ApiSceneIdentify;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.model.RecsModel;
import com.dalronex.light.model.RecsSceneParam;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SystemApiI {

    /**
     * 新增场景
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{GroupID}/AddScene")
    Observable<BaseBean<UserScenes>> postAddScene(@Path("GroupID") String groupId, @Body ApiAddSceneBean apiAddSceneBean);

    /**
     * 修改场景的亮灯的数量
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{SceneID}/ModifyFunLamps")
    Observable<BaseStringBean> postScenesModify(@Path("SceneID") String sceneID, @Body String[] lampIds);



    /**
     * 删除场景
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/funscene/{SceneID}/DeleteScene", hasBody = false)
    Observable<BaseStringBean> deleteScene(@Path("SceneID") String sceneId, @Query("Language") int language);

    /**
     * 强制删除场景
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/funscene/{SceneID}/ForceDeleteScene", hasBody = false)
    Observable<BaseStringBean> enforceDeleteScene(@Path("SceneID") String sceneID, @Query("Language") int language);

    /**
     * 修改场景名称
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{GroupID}/{SceneID}/ModifyFunScene")
    Observable<BaseStringBean> postModifyScene(@Path("GroupID") String groupId, @Path("SceneID") String sceneID,
                                               @Query("Language") int language, @Body ApiSceneModify sceneModify);

    /**
     * 修改应用场景名字
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/{CollectID}/ModifyApplyScene")
    Observable<BaseStringBean> postModifyAppScene(@Path("GroupID") String groupId, @Path("CollectID") String sceneId,
                                                  @Query("Language") int language, @Body ApiCollectModify apiCollectModify);

    /**
     * 应用场景校灯
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{CollectID}/ModifyCollectLamps")
    Observable<BaseStringBean> postApplyModify(@Path("CollectID") String collectID, @Body String[] ls);

    /**
     * 应用场景--模糊匹配
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{CollectID}/SaveApplyScene")
    Observable<BaseStringBean> postSwitchAppScene(@Path("CollectID") String collectID,
                                                  @Query("Language") int language, @Query("Lighting") int l
    );


    /**
     * 保存场景状态--开关场景
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{SceneID}/SaveSceneState")
    Observable<BaseStringBean> postSwitchScene(@Path("SceneID") String sceneID,
                                               @Query("Language") int language, @Body ApiSceneSwitch sceneSwitch
    );

    /**
     * 应用场景删除
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/collects/{CollectID}/DeleteCollect", hasBody = false)
    Observable<BaseStringBean> deleteAppScene(@Path("CollectID") String collectId, @Query("Language") int language);

    /**
     * 应用场景--强制删除
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/collects/{CollectID}/ForceDeleteCollect", hasBody = false)
    Observable<BaseStringBean> enforceDeleteAppScene(@Path("CollectID") String collectId, @Query("Language") int language);


    /**
     * 应用场景--渐变删除
     */

    @HTTP(method = "DELETE", path = "btmesh/v1/collects/{GroupID}/ForceDeleteStagger/{CollectID}", hasBody = false)
    Observable<BaseStringBean> enforceDeleteStaggered(@Path("GroupID") String groupId, @Path("CollectID") String collectId, @Query("Language") int language);

    /**
     * 添加应用场景
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{GroupID}/AddApplyScene")
    Observable<BaseBean<Collect>> postAddAppScene(@Path("GroupID") String groupId, @Body ApiAddCollectBean bean);

    /**
     * 添加渐变场景
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/groups/AddSync/{GroupID}")
    Observable<BaseBean<SyncScene>> postAddSyncScene(@Path("GroupID") String groupId, @Body ApiSyncScene syncScene);


    /**
     * pug 是否短信推送
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/system/SaveIsPush")
    Observable<BaseStringBean> systemSetting(@Query("IsPush") int IsPush);


    /**
     * 修改渐变场景所有
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/groups/ModifyAllPara/{GroupID}/{SceneID}")
    Observable<BaseStringBean> postModifyAllScene(@Path("GroupID") String groupId,
                                                  @Path("SceneID") String sceneId,
                                                  @Body ApiSceneStyleModify allProperty);

    /**
     * 控制灯的开关，色温，亮度
     *
     * @param light     亮度
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/{SceneID}/ModifyFunModelLight")
    Observable<BaseStringBean> postModifySceneLight(@Path("SceneID") String sceneID,
                                                    @Query("Light") int light, @Query("Language") int language, @Body ApiSceneLight[] sceneLift
    );

    /**
     * 能过应用场景修改灯亮度
     *
     * @param light     亮度
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/collects/{CollectID}/ModifyApplyModelLight")
    Observable<BaseStringBean> postModifyNightSceneLight(@Path("CollectID") String collectID,
                                                         @Query("Light") int light, @Query("Language") int language, @Body ApiSceneLight[] sceneLift
    );

    /**
     * 搜索灯的应用场景的参数
     */
    @GET("/btmesh/v1/funscene/{SceneID}/GetSceneLamps")
    Observable<BaseBean<ScenesParam>> getScenesParam(@Path("SceneID") String sceneID);

    /**
     * 搜索组的模式
     */
    @GET("/btmesh/v2/model/{GroupID}/GetAllModel")
    Observable<BaseBean<List<LightModelInfo>>> getGroupModel(@Path("GroupID") String groupId);

    /**
     * 组的系统的推荐场景
     */
    @GET("/btmesh/v2/model/GetPic")
    Observable<BaseBean<List<ScenePicturesModel>>> getModeSystemScenes();

    /**
     * 添加自定义模式
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v2/model/{GroupID}/SaveCustomModel")
    Observable<BaseBean<List<LightModelInfo>>> postModeModify(@Path("GroupID") String groupId, @Body ApiCustomMode apiCustomMode);

    /**
     * 删除自定义模式
     */
    @HTTP(method = "DELETE", path = "/btmesh/v2/model/{GroupID}/DeleteCustomModel", hasBody = false)
    Observable<BaseStringBean> deleteCustomMode(@Path("GroupID") String groupId, @Query("ModelID") String ModelID);

    /**
     * 获取所有的场景识别日志
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recreport/{GroupID}/GetReportByPage")
    Observable<BaseBean<List<RecognizerLogBean>>> postGetLog(@Path("GroupID") String groupId, @Body ApiRecognizerLog apiRecognizerLog);

    /**
     * 提交反馈意见
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/system/feedback")
    Observable<BaseStringBean> feedback(@Body ApiFeedbackBean apiFeedbackBean);


    /**
     * 通过组的id删除灯，
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/groups/{GroupID}/GroupRestore", hasBody = false)
    Observable<BaseStringBean> deleteGroupReset(@Path("GroupID") String groupID);

    /**
     * Resets a single lamp, which is why this call names its target differently from the group
     * reset above. The lamp is identified by the LampID query parameter, giving
     * /btmesh/v1/lamps/lamp_leave?LampID=<id>. Unlike the scene deletions in this interface, it
     * sends no Language parameter.
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/lamps/lamp_leave", hasBody = false)
    Observable<BaseStringBean> deleteLampReset(@Query("LampID") String lampId);



    /**
     * 场景排序
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/funscene/SaveSceneIndex")
    Observable<BaseStringBean> updateSceneSort(@Body ApiSceneSort[] sceneSorts);

    /**
     * 添加识别器场景
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/{GroupID}/AddRecScene")
    Observable<BaseBean<RecsModel>> postAddRecScene(@Path("GroupID") String groupId, @Body ApiAddRecsScene apiAddRecsScene);

    /**
     * 获取识别器场景详情
     */
    @GET("/btmesh/v1/recognizer/{SceneID}/GetSceneRecs")
    Observable<BaseBean<RecsSceneParam>> getRecSceneParam(@Path("SceneID") String sceneId);

    /**
     * 修改识别器场景
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/btmesh/v1/recognizer/{GroupID}/{SceneID}/ModifyRecScene")
    Observable<BaseStringBean> postModifyRecScene(@Path("GroupID") String groupId, @Path("SceneID") String sceneId,
                                                  @Query("Language") int language, @Body ApiSceneIdentify sceneIdentify);

    /**
     * 删除识别器场景
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/recognizer/{SceneID}/DeleteScene")
    Observable<BaseStringBean> deleteRecScene(@Path("SceneID") String sceneId, @Query("Language") int language);

    /**
     * 强制删除识别器场景
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/recognizer/{SceneID}/ForceDeleteScene")
    Observable<BaseStringBean> enforceDeleteRecScene(@Path("SceneID") String sceneId, @Query("Language") int language);

    /**
     * 删除识别器用户
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/recognizer/DeleteRecUser/{ID}")
    Observable<BaseStringBean> deleteRecUser(@Path("ID") String userId);

    /**
     * 网关删除识别器用户
     */
    @HTTP(method = "DELETE", path = "/btmesh/v1/recognizer/{GroupID}/DeleteRecUserByGateWay/{ID}")
    Observable<BaseStringBean> netDeleteRecUser(@Path("GroupID") String groupId, @Path("ID") String userId);

}
