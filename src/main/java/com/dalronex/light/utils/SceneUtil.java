/*
 * Resolves display names and model records for lamps and scenes. Lamp mode lookups read the local
 * LitePal tables in order: first an explicit model ID, then the lamp's class matched against a
 * JSON list of per-class model numbers, or, when no JSON is given, the scene's function type with
 * the lamp class. Scene names come from the shared Global.listAllScenes list and are chosen by
 * SmartHomeApp.languageNum. Language also picks among model and lamp-type names, and small helpers
 * map scene classes to codes and find this phone's user number on a recognizer. Most helpers catch
 * exceptions, log them and return an empty or null result.
 */
package com.dalronex.light.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.SystemSceneMode;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.shapp.SmartHomeApp;

import java.util.List;

import org.litepal.LitePal;

public class SceneUtil {
    private static final String TAG = "tzz_" + SceneUtil.class.getSimpleName();

    /**
     * 获取指定灯具的场景模式名称
     */
    public static String getLampModeName(LampInfo lampInfo, String sceneModeJson, String scenType) {
        // Stays "" when any step throws, for example a null lamp record or an unparsable JSON
        // list, so callers get an empty name rather than an exception.
        String modeName = "";
        try {
            //1、首先根据已有的modelID，判断模式是不是符合灯光协议的模式
            String modelID = lampInfo.getScenesLamp().getLampModelID();
            if (!TextUtils.isEmpty(modelID)) {
                // A non-empty model ID is tried first as an exact key. If no LightModelInfo row
                // has that ID, control falls through to the lamp-class lookup below instead of
                // returning empty.
                LightModelInfo lightModelInfo = LitePal.where("ModelID=?", modelID).findFirst(LightModelInfo.class);
                if (lightModelInfo != null) {
                    return getModeName(lightModelInfo);
                }
            }

            //如果为空，需要根据modelNumber和函数类型判断得出协议的模式名称
            return getFunctionModeName(lampInfo, sceneModeJson, scenType);

        } catch (Exception e) {
            LogUtils.e(TAG, "获取模式异常：" + e.getMessage());
        }
        return modeName;
    }

    /**
     * 获取场景中灯具模式的名称
     *
     * @param modeJson 场景所包含的图标模式
     * @param scenType 场景的函数类型  对应于LightModelInfo 的ScenType
     */
    public static String getAppModeName(LampInfo lampInfo, String modeJson, String scenType) {
        String modeName = "";
        try {
            // Same two-step lookup as getLampModeName, but the model ID is read from the app-scene
            // lamp record instead of the scenes-lamp record.
            String modelID = lampInfo.getAppScenesLamp().getLampModel();
            if (!TextUtils.isEmpty(modelID)) {
                LightModelInfo lightModelInfo = LitePal.where("ModelID=?", modelID).findFirst(LightModelInfo.class);
                if (lightModelInfo != null) {
                    modeName = getModeName(lightModelInfo);
                    return modeName;
                }
            }

            return getFunctionModeName(lampInfo, modeJson, scenType);
        } catch (Exception e) {
            LogUtils.e(TAG, "获取模式异常：" + e.getMessage());
        }
        return modeName;
    }

    /**
     * 根据函数模式，从支持的函数模式中获取模式名称
     */
    public static String getFunctionModeName(LampInfo lampInfo, String modeJson, String scenType) {
        String modeName = "";
        // The lamp class drives both query branches; when getLampClass yields "" the queries still
        // run with "" as the class.
        String lampClass = getLampClass(lampInfo);//灯具的类型
        LightModelInfo lightModelInfo = null;
        try {
            if (!TextUtils.isEmpty(modeJson)) {
                // Only the first entry whose class equals this lamp's class is used, and its model
                // number selects the row. Example: entries for classes A and B with a lamp of
                // class B query LampClass=B with B's model number. No matching entry leaves
                // lightModelInfo null and the name empty.
                List<SystemSceneMode> modelNumberList = new Gson().fromJson(modeJson, new TypeToken<List<SystemSceneMode>>() {
                }.getType());
                for (SystemSceneMode sceneMode : modelNumberList) {
                    if (sceneMode.getLampClass().equals(lampClass)) {//匹配灯具类型
                        //获取模式名称
                        lightModelInfo = LitePal.where("LampClass=? and ModelNumber=?", lampClass, sceneMode.getModelNumber()).
                                findFirst(LightModelInfo.class);

                        break;
                    }
                }

            } else {
                // With no JSON, the scene's function type plus the lamp class select the first
                // matching row.
                lightModelInfo = LitePal.where("ScenType=? and LampClass=?", scenType, lampClass).
                        findFirst(LightModelInfo.class);
            }

            if (lightModelInfo != null) {
                modeName = getModeName(lightModelInfo);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "获取灯具模式异常：" + e.getMessage());
        }
        return modeName;
    }

    /**
     * 根据函数模式，从支持的函数模式中获取模式信息
     */
    public static LightModelInfo getFunctionModeInfo(LampInfo lampInfo, String modeJson, String scenType) {
        // Nothing here catches a failure reading the model ID or querying by it, so such
        // exceptions reach the caller. An ID with no row returns null without trying the fallback.
        String modelID = lampInfo.getScenesLamp().getLampModelID();
        if (!TextUtils.isEmpty(modelID)) {
            return LitePal.where("ModelID=?", modelID).findFirst(LightModelInfo.class);
        }
        return getFunctionMode(lampInfo, modeJson, scenType);

    }

    /**
     * 根据函数模式，从支持的函数模式中获取模式信息
     */
    public static LightModelInfo getAppModeInfo(LampInfo lampInfo, String modeJson, String scenType) {
        // App-scene counterpart of getFunctionModeInfo: the app lamp's model value is used as the
        // ModelID key.
        String lampModel = lampInfo.getAppScenesLamp().getLampModel();
        if (!TextUtils.isEmpty(lampModel)) {
            return LitePal.where("ModelID=?", lampModel).findFirst(LightModelInfo.class);
        }
        return getFunctionMode(lampInfo, modeJson, scenType);

    }

    /**
     * 根据函数模式，从支持的函数模式中获取模式信息
     */
    public static LightModelInfo getFunctionMode(LampInfo lampInfo, String modeJson, String scenType) {
        // Record-returning twin of getFunctionModeName: the same JSON-first, then ScenType
        // matching, returning null when nothing matches or any step throws.
        String lampClass = getLampClass(lampInfo);//灯具的类型
        LightModelInfo lightModelInfo = null;
        try {
            if (!TextUtils.isEmpty(modeJson)) {
                List<SystemSceneMode> modelNumberList = new Gson().fromJson(modeJson, new TypeToken<List<SystemSceneMode>>() {
                }.getType());
                for (SystemSceneMode sceneMode : modelNumberList) {
                    if (sceneMode.getLampClass().equals(lampClass)) {//匹配灯具类型
                        //获取模式信息
                        lightModelInfo = LitePal.where("LampClass=? and ModelNumber=?", lampClass, sceneMode.getModelNumber()).
                                findFirst(LightModelInfo.class);
                        // Returns on the first class match, so later entries for the same class
                        // are ignored.
                        return lightModelInfo;
                    }
                }
            } else {
                lightModelInfo = LitePal.where("ScenType=? and LampClass=?", scenType, lampClass).
                        findFirst(LightModelInfo.class);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "获取灯具模式异常：" + e.getMessage());
        }
        return lightModelInfo;
    }

    /**
     * 获取场景剩余的时长
     */
    public static long getLightLastTime(UserScenes scenes) {
        long lightLastTime = 0;
        // Remaining time is computed only for a scene whose state is 1 and that has at least one
        // lamp; every other scene reports 0.
        if (scenes.getSceneState() == 1 && scenes.getSceneLampsCount() > 0) {
            String closeDate = scenes.getSceneCloseTime();
            // The stored close time is first passed through DateUtil.getTimeZoneToStandard, then
            // compared with the current time by DateUtil.getCompareMinute, whose result is
            // returned as is.
            lightLastTime = DateUtil.getCompareMinute(DateUtil.
                    getTimeZoneToStandard(closeDate), DateUtil.getCurrentTime());
        }
        LogUtils.v(TAG, scenes.getSceneName() + ">>>>剩余时长：" + lightLastTime);
        return lightLastTime;
    }

    /**
     * 获取灯具类型
     */
    public static String getLampClass(LampInfo lampInfo) {
        String lampClass = "";
        try {
            //获取灯具类型
            lampClass = lampInfo.getLampFamily();
            //如果为空，可以根据deviceType从协议列表中查询到
            if (TextUtils.isEmpty(lampClass)) {
                // The lamp family field wins. Only when it is null or empty is the device type
                // looked up in LampTypeInfo and that row's family used, leaving "" if the type is
                // empty or unknown.
                if (!TextUtils.isEmpty(lampInfo.getLampType())) {
                    LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
                    if (lampTypeInfo != null) {
                        lampClass = lampTypeInfo.getLampType_DeviceFamily();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("getLampClass  >>异常信息：" + e.getMessage());

        }
        return lampClass;
    }

    /**
     * 根据场景ID，在主场景中查询函数场景对象
     */
    public static UserScenes getFunctionScene(String sceneID) {
        UserScenes curScenes = null;
        try {
            // Linear scan of the shared in-memory scene list: the first scene with an equal ID
            // wins, and null is returned when none matches.
            for (UserScenes scenes : Global.listAllScenes) {
                if (scenes.getSceneID().equals(sceneID)) {
                    curScenes = scenes;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getFunctionScene场景异常:" + e.getMessage());
        }
        return curScenes;
    }

    /**
     * 根据场景ID，获取场景名称
     */
    public static String getSceneName(String sceneID) {
        String sceneName = "";
        try {
            // A blank placeholder is used when the ID is not in the list, so the name checks below
            // need no null test on the scene object.
            UserScenes curScenes = new UserScenes();
            for (UserScenes scenes : Global.listAllScenes) {
                if (scenes.getSceneID().equals(sceneID)) {
                    curScenes = scenes;
                    break;
                }
            }
            // The scene's own name is taken first whatever the language; English or French names
            // are consulted only when it is empty. Example: with French set and empty own and
            // French names, an English name "Reading" gives "Reading".
            if (!TextUtils.isEmpty(curScenes.getSceneName())) {
                sceneName = curScenes.getSceneName();
            } else if (!TextUtils.isEmpty(curScenes.getEnglishName()) &&
                    SmartHomeApp.languageNum == LangEnum.LANG_EN.getCmd()) {
                sceneName = curScenes.getEnglishName();
            } else {
                if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()) {
                    if (!TextUtils.isEmpty(curScenes.getFrenchName())) {
                        sceneName = curScenes.getFrenchName();
                    } else if (!TextUtils.isEmpty(curScenes.getEnglishName())) {
                        sceneName = curScenes.getEnglishName();
                    } else {
                        sceneName = curScenes.getSceneName();
                    }

                } else {
                    sceneName = curScenes.getSceneName();

                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getSceneName 场景异常:" + e.getMessage());
        }
        return sceneName;
    }

    /**
     * 根据场景ID，获取场景名称
     *
     * @param sceneID 展示app场景时
     */
    public static String getAppSceneName(String sceneID) {
        String sceneName = "";

        // Unlike getSceneName, the English name is preferred over the own name when the language
        // is English, and an ID not in the list yields "".
        for (UserScenes scenes : Global.listAllScenes) {
            if (scenes.getSceneID().equals(sceneID)) {
                if (!TextUtils.isEmpty(scenes.getEnglishName()) &&
                        SmartHomeApp.languageNum == LangEnum.LANG_EN.getCmd()) {
                    sceneName = scenes.getEnglishName();
                } else {
                    if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()) {
                        if (!TextUtils.isEmpty(scenes.getFrenchName())) {
                            sceneName = scenes.getFrenchName();
                        } else if (!TextUtils.isEmpty(scenes.getEnglishName())) {
                            sceneName = scenes.getEnglishName();
                        } else {
                            sceneName = scenes.getSceneName();
                        }

                    } else {
                        sceneName = scenes.getSceneName();

                    }
                }

                break;
            }
        }
        return sceneName;
    }

    public static String getModeName(LightModelInfo lightModelInfo) {
        String modeName = "";
        if (lightModelInfo != null) {
            // Only models whose getSysOrCus() is 0 carry per-language names: Chinese uses the
            // model name, French and Spanish their own fields, and every other language the
            // English name. Any other value uses the model name, and null input gives "".
            if (lightModelInfo.getSysOrCus() == 0) {//系统模式需要多语言
                if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()) {
                    modeName = lightModelInfo.getModelName();
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()) {
                    modeName = lightModelInfo.getFrenchName();
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()) {
                    modeName = lightModelInfo.getSpanishName();
                } else {
                    modeName = lightModelInfo.getEnglishName();
                }

            } else {
                modeName = lightModelInfo.getModelName();
            }
        }
        return modeName;
    }

    /**
     * 根据deviceType显示灯具类型名称
     */
    public static void displayLampTypeName(TextView tvNength, LampInfo lampInfo) {
        try {
            LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
            if (lampTypeInfo != null) {
                // Each language shows its own nickname only when that nickname is non-empty;
                // otherwise, and for any other language, the US nickname is shown. A device type
                // with no LampTypeInfo row shows the raw type string.
                if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ChNickName()) &&
                        SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()) {
                    tvNength.setText(lampTypeInfo.getLampType_ChNickName());
                } else if (!TextUtils.isEmpty(lampTypeInfo.getLampType_FrNickName()) &&
                        SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()) {
                    tvNength.setText(lampTypeInfo.getLampType_FrNickName());
                } else if (!TextUtils.isEmpty(lampTypeInfo.getLampType_SpNickName()) &&
                        SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()) {
                    tvNength.setText(lampTypeInfo.getLampType_SpNickName());
                } else {
                    tvNength.setText(lampTypeInfo.getLampType_UsNickName());
                }
            } else {
                tvNength.setText(lampInfo.getLampType());
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "场景异常:" + e.getMessage());
        }
    }

    /**
     * 根据场景类别获取修改方式
     */
    public static int getModifyStyle(UserScenes userScenes) {
        // Scene class maps to a fixed code: temporary 0, sync 3, auto 4, and any other class 2.
        if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
            return 0;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
            return 3;
        } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
            return 4;
        }
        return 2;

    }

    /**
     * 显示场景名称(多语言), 场景不在列表中时用其自身名称
     */
    public static void displaySceneName(TextView tvName, UserScenes scenes) {
        String sceneName = getSceneName(scenes.getSceneID());
        tvName.setText(TextUtils.isEmpty(sceneName) ? scenes.getSceneName() : sceneName);
    }

    /**
     * 本手机在识别器中的用户编号(0..127), 本手机不是该识别器的用户时返回-1
     */
    public static int getRecId(RecognizerInfo info) {
        // Users are matched by comparing their mobile logo with Global.PHONE_INFO. The first
        // match's number keeps only its low 7 bits, so 0x85 (133) becomes 5.
        if (info.getRecUsers() != null) {
            for (RecUser recUser : info.getRecUsers()) {
                if (recUser.getMobileLogo() != null && recUser.getMobileLogo().equals(Global.PHONE_INFO)) {
                    return recUser.getMobileNum() & 0x7F;
                }
            }
        }
        return -1;
    }
}
