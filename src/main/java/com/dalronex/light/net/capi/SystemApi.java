/*
 * Static wrappers that turn each scene, mode, recognizer and settings request into one call on the
 * system API service. Each method wraps the returned observable with ApiManager.addObservable and
 * subscribes the caller's callback to it. No method returns a value and the class keeps no fields,
 * so the outcome reaches the caller only through the BaseApiCallback, typed either as a plain
 * BaseStringBean or as a BaseBean around a payload. Several calls read SmartHomeApp.languageNum at
 * call time, and enforceDeleteStagger reads Global.currentGroup, so those statics must be set
 * before such calls.
 */
package com.dalronex.light.net.capi;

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
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.net.ApiManager;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.bean.identify.ApiAddRecsScene;
import com.dalronex.light.bean.identify.ApiSceneIdentify;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.model.RecsModel;
import com.dalronex.light.model.RecsSceneParam;

import java.util.List;

/**
 * @action: 系统接口
 */

public class SystemApi {
    /**
     * 设置参数api
     *
     * @param settingValue
     * @param apiCallback
     */
    public static void systemSetting(int settingValue, BaseApiCallback<BaseStringBean> apiCallback) {
        // The int setting value is forwarded unchanged with no range check here, and the callback
        // is typed for a bare BaseStringBean status.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().systemSetting(settingValue)
        ).subscribe(apiCallback);
    }

    /**
     * 反馈意见
     *
     * @param apiFeedbackBean
     * @param apiCallback
     */
    public static void feedback(ApiFeedbackBean apiFeedbackBean, BaseApiCallback<BaseStringBean> apiCallback) {
        // The feedback bean goes to the service as given; this wrapper does not inspect or fill
        // any of its fields.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().feedback(apiFeedbackBean)
        ).subscribe(apiCallback);
    }

    /**
     * mode获取系统场景
     *
     * @param apiCallback
     */
    public static void getSystemScenes(BaseApiCallback<BaseBean<List<ScenePicturesModel>>> apiCallback) {
        // Takes no input besides the callback, which is typed for a list of ScenePicturesModel
        // inside a BaseBean.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().getModeSystemScenes()
        ).subscribe(apiCallback);
    }

    /**
     * scenes获取自定义场景详情
     *
     * @param sceneId     场景id
     * @param apiCallback
     */
    public static void getSceneDetail(String sceneId, BaseApiCallback<BaseBean<ScenesParam>> apiCallback) {
        // sceneId is the only request value; the detail is expected back as a ScenesParam wrapped
        // in BaseBean.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().getScenesParam(sceneId)
        ).subscribe(apiCallback);
    }

    /**
     * 获取群组自定义模式
     *
     * @param apiCallback
     */
    public static void getGroupModel(String groupId, BaseApiCallback<BaseBean<List<LightModelInfo>>> apiCallback) {
        // Looks up by groupId; the payload type is a LightModelInfo list, the same type
        // modifyCustomMode's callback expects.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().getGroupModel(groupId)
        ).subscribe(apiCallback);
    }

    /**
     * 为灯增加场景api
     *
     * @param apiAddSceneBean
     * @param apiCallback
     */
    public static void addScene(String sceneId, ApiAddSceneBean apiAddSceneBean, BaseApiCallback<BaseBean<UserScenes>> apiCallback) {
        // Both the scene id and the body bean go to postAddScene, and the callback is typed for a
        // UserScenes payload rather than a bare status.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postAddScene(sceneId, apiAddSceneBean)
        ).subscribe(apiCallback);
    }

    /**
     * 修改场景api
     *
     * @param apiSceneModify
     * @param apiCallback
     */
    public static void modifyScene(String sceneId, String sceneName, ApiSceneModify apiSceneModify, BaseApiCallback<BaseStringBean> apiCallback) {
        // SmartHomeApp.languageNum is read when this line runs, so a language change applies from
        // the next call; sceneName travels beside the body bean.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postModifyScene(sceneId, sceneName, SmartHomeApp.languageNum, apiSceneModify)
        ).subscribe(apiCallback);
    }

    /**
     * mode修改白天自定义场景中灯的模式
     *
     * @param sceneId
     * @param appMode
     * @param apiSceneLight
     * @param apiCallback
     */
    public static void modifySceneLight(String sceneId, int appMode, ApiSceneLight[] apiSceneLight, BaseApiCallback<BaseStringBean> apiCallback) {
        // Sends the whole ApiSceneLight array with appMode and the current language number; an
        // empty array is passed through without a check.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postModifySceneLight(sceneId, appMode, SmartHomeApp.languageNum, apiSceneLight)
        ).subscribe(apiCallback);
    }

    /**
     * mode修改自己搭配的场景中灯的模式适用
     *
     * @param sceneId
     * @param appMode
     * @param apiSceneLight
     * @param apiCallback
     */
    public static void modifyApplySceneLight(String sceneId, int appMode, ApiSceneLight[] apiSceneLight, BaseApiCallback<BaseStringBean> apiCallback) {
        // Same arguments as modifySceneLight but routed to postModifyNightSceneLight, so choosing
        // between the two methods chooses the endpoint.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postModifyNightSceneLight(sceneId, appMode, SmartHomeApp.languageNum, apiSceneLight)
        ).subscribe(apiCallback);
    }

    /**
     * 应用场景代码
     *
     * @param sceneId
     * @param apiSceneSwitch
     * @param apiCallback
     */
    public static void switchScene(String sceneId, ApiSceneSwitch apiSceneSwitch, BaseApiCallback<BaseStringBean> apiCallback) {
        // sceneId, the current language number and the ApiSceneSwitch body are sent together in
        // that order.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postSwitchScene(sceneId, SmartHomeApp.languageNum, apiSceneSwitch)
        ).subscribe(apiCallback);
    }

    /**
     * 删除场景模式
     *
     * @param sceneId
     * @param apiCallback
     */
    public static void deleteFunctionScene(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Ordinary delete; enforceDeleteFunctionScene takes the same arguments but calls
        // enforceDeleteScene instead.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().deleteScene(sceneId, SmartHomeApp.languageNum)
        ).subscribe(apiCallback);
    }

    /**
     * 强制删除场景模式
     *
     * @param sceneId
     * @param apiCallback
     */
    public static void enforceDeleteFunctionScene(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Forced counterpart of deleteFunctionScene, sending the same sceneId and language number.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().enforceDeleteScene(sceneId, SmartHomeApp.languageNum)
        ).subscribe(apiCallback);
    }

    /**
     * 群主发送修改自定义模式代码
     *
     * @param apiCustomMode
     * @param apiCallback
     */
    public static void modifyCustomMode(String groupId, ApiCustomMode apiCustomMode, BaseApiCallback<BaseBean<List<LightModelInfo>>> apiCallback) {
        // groupId selects the group whose custom mode is changed; the callback is typed for a
        // LightModelInfo list, not a bare status.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postModeModify(groupId, apiCustomMode)
        ).subscribe(apiCallback);
    }

    /**
     * 删除自定义模式
     *
     * @param apiCallback
     */
    public static void deleteLampModel(String groudId, String modeId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Group id comes before mode id; both are Strings, so the compiler cannot catch a swapped
        // pair of arguments.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().deleteCustomMode(groudId, modeId)
        ).subscribe(apiCallback);
    }

    /**
     * 重置实景搭配场景
     *
     * @param apiCallback
     */
    public static void deleteSceneLamp(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Calls deleteLampReset with only sceneId; unlike the scene deletes above, no language
        // number is sent.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().deleteLampReset(sceneId)
        ).subscribe(apiCallback);
    }

    /**
     * 重置自定义群组模式
     *
     * @param apiCallback
     */
    public static void deleteGroupLamps(String groupId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Calls deleteGroupReset with only groupId, again without a language number.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().deleteGroupReset(groupId)
        ).subscribe(apiCallback);
    }

    /**
     * 修改编辑拍摄场景
     *
     * @param apiCollectModify
     * @param apiCallback
     */
    public static void modifyAppScene(String sceneId, String sceneName, ApiCollectModify apiCollectModify, BaseApiCallback<BaseStringBean> apiCallback) {
        // Same argument shape as modifyScene (id, name, language number, body) but with an
        // ApiCollectModify body and postModifyAppScene.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postModifyAppScene(sceneId, sceneName, SmartHomeApp.languageNum, apiCollectModify)
        ).subscribe(apiCallback);
    }

    /**
     * 修改情景模式配置场景
     *
     * @param apiSceneStyleModify
     * @param apiCallback
     */
    public static void modifyAllScene(String sceneId, String styleID, ApiSceneStyleModify apiSceneStyleModify, BaseApiCallback<BaseStringBean> apiCallback) {
        // styleID sits between sceneId and the body bean, and this call sends no language number.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postModifyAllScene(sceneId, styleID, apiSceneStyleModify)
        ).subscribe(apiCallback);
    }

    /**
     * 相机拍摄增加场景
     *
     * @param apiAddCollectBean
     * @param apiCallback
     */
    public static void addAppScene(String groupId, ApiAddCollectBean apiAddCollectBean, BaseApiCallback<BaseBean<Collect>> apiCallback) {
        // Posts the ApiAddCollectBean under groupId; the callback is typed for the Collect payload
        // inside BaseBean.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postAddAppScene(groupId, apiAddCollectBean)
        ).subscribe(apiCallback);
    }

    /**
     * 增加用户自定义同步场景
     *
     * @param apiSyncScene
     * @param apiCallback
     */
    public static void addSyncScene(String groupId, ApiSyncScene apiSyncScene, BaseApiCallback<BaseBean<SyncScene>> apiCallback) {
        // Posts the ApiSyncScene under groupId; the callback is typed for a SyncScene payload.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postAddSyncScene(groupId, apiSyncScene)
        ).subscribe(apiCallback);
    }

    /**
     * 按类型开启拍摄场景
     *
     * @param sceneId
     * @param type
     * @param apiCallback
     */
    public static void switchAppScene(String sceneId, int type, BaseApiCallback<BaseStringBean> apiCallback) {
        // The language number is inserted between sceneId and type, so the service's argument
        // order differs from this method's.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postSwitchAppScene(sceneId, SmartHomeApp.languageNum, type)
        ).subscribe(apiCallback);
    }

    /**
     * 删除拍摄场景
     *
     * @param apiCallback
     */
    public static void deleteAppScene(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Ordinary delete of a camera scene with the language number; enforceDeleteAppScene is the
        // forced variant.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().deleteAppScene(sceneId, SmartHomeApp.languageNum)
        ).subscribe(apiCallback);
    }

    /**
     * 强制删除拍摄场景
     *
     * @param apiCallback
     */
    public static void enforceDeleteAppScene(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Forced variant of deleteAppScene with identical arguments.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().enforceDeleteAppScene(sceneId, SmartHomeApp.languageNum)
        ).subscribe(apiCallback);
    }

    /**
     * 强制删除同步场景
     *
     * @param sceneId
     * @param apiCallback
     */
    public static void enforceDeleteStagger(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // The group id is not a parameter but is read from Global.currentGroup at call time, so
        // currentGroup must point at the intended group; if it is null a NullPointerException is
        // thrown before any request is built.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().enforceDeleteStaggered(Global.currentGroup.getGroupId(), sceneId, SmartHomeApp.languageNum)
        ).subscribe(apiCallback);
    }

    /**
     * 修改应用场景订阅的群组下的灯
     *
     * @param sceneId
     * @param lampIdList
     * @param apiCallback
     */
    public static void updateApplyLamps(String sceneId, String[] lampIdList, BaseApiCallback<BaseStringBean> apiCallback) {
        // The lamp id array is passed whole to postApplyModify; this wrapper does not check it for
        // empty or duplicate ids.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postApplyModify(sceneId, lampIdList)
        ).subscribe(apiCallback);
    }

    /**
     * 修改自定义场景订阅灯
     *
     * @param sceneId
     * @param lampIdList
     * @param apiCallback
     */
    public static void updateSceneLamps(String sceneId, String[] lampIdList, BaseApiCallback<BaseStringBean> apiCallback) {
        // Same shape as updateApplyLamps but calls postScenesModify for custom scenes.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postScenesModify(sceneId, lampIdList)
        ).subscribe(apiCallback);
    }

    /**
     * 彩色灯识别日志
     *
     * @param sceneId
     * @param apiRecognizerLog
     * @param apiCallback
     */
    public static void getIdentifyLog(String sceneId, ApiRecognizerLog apiRecognizerLog, BaseApiCallback<BaseBean<List<RecognizerLogBean>>> apiCallback) {
        // The log query goes through postGetLog with an ApiRecognizerLog body; the callback is
        // typed for a RecognizerLogBean list.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postGetLog(sceneId, apiRecognizerLog)
        ).subscribe(apiCallback);
    }

    /**
     * 场景排序
     */
    public static void updateSceneSort(ApiSceneSort[] sceneSorts, BaseApiCallback<BaseStringBean> apiCallback) {
        // The whole ApiSceneSort array is sent in one request in the order given, without
        // reordering here.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().updateSceneSort(sceneSorts)
        ).subscribe(apiCallback);
    }

    /**
     * 添加识别器场景
     */
    public static void addSmart(String groupId, ApiAddRecsScene apiAddRecsScene, BaseApiCallback<BaseBean<RecsModel>> apiCallback) {
        // Adds a recognizer scene under groupId; the callback is typed for a RecsModel payload.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postAddRecScene(groupId, apiAddRecsScene)
        ).subscribe(apiCallback);
    }

    /**
     * 获取识别器场景详情
     */
    public static void getIdentifyDetail(String sceneId, BaseApiCallback<BaseBean<RecsSceneParam>> apiCallback) {
        // Fetches by sceneId; the callback is typed for RecsSceneParam.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().getRecSceneParam(sceneId)
        ).subscribe(apiCallback);
    }

    /**
     * 修改识别器场景
     */
    public static void modifyIdentifyScene(String groupId, String sceneId, ApiSceneIdentify sceneIdentify, BaseApiCallback<BaseStringBean> apiCallback) {
        // Four positional arguments: groupId and sceneId are both Strings, followed by the
        // language number and the body, so keep their order.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().postModifyRecScene(groupId, sceneId, SmartHomeApp.languageNum, sceneIdentify)
        ).subscribe(apiCallback);
    }

    /**
     * 删除识别器场景
     */
    public static void deleteRecScene(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Ordinary recognizer scene delete with the language number; enforceDeleteIdentifyScene is
        // the forced variant.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().deleteRecScene(sceneId, SmartHomeApp.languageNum)
        ).subscribe(apiCallback);
    }

    /**
     * 强制删除识别器场景
     */
    public static void enforceDeleteIdentifyScene(String sceneId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Forced variant of deleteRecScene with the same arguments.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().enforceDeleteRecScene(sceneId, SmartHomeApp.languageNum)
        ).subscribe(apiCallback);
    }

    /**
     * 删除识别器用户
     */
    public static void deleteUser(String userId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Only userId is sent, with no group id or language number.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().deleteRecUser(userId)
        ).subscribe(apiCallback);
    }

    /**
     * 网关删除识别器用户
     */
    public static void netDeleteUser(String groupId, String userId, BaseApiCallback<BaseStringBean> apiCallback) {
        // Gateway variant of deleteUser: it adds groupId ahead of userId and calls
        // netDeleteRecUser.
        ApiManager.addObservable(
                ApiManager.getSystemApiService().netDeleteRecUser(groupId, userId)
        ).subscribe(apiCallback);
    }

}
