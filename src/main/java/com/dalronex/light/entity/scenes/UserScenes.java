/*
 * Represents one user scene with its identifiers, display data, timing and the sign codes of its
 * scenes and lamps. Most members are plain accessors, but several getters change the object while
 * reading: they fill in defaults or clamp values and store the result back into the field. Because
 * of this, a getter's result can differ from the raw field that toString and getRealCompositeID
 * report, and the order of get and set calls matters. clone gives a shallow copy.
 */
package com.dalronex.light.entity.scenes;

import android.text.TextUtils;

import com.dalronex.light.enums.SceneKindEnum;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 功能说明：用户场景集合
 */

public class UserScenes implements Serializable, Cloneable {

    int NewIndexID;
    private int SystemNumber;
    private String SceneID;

    private String SceneSignCode;           // 场景编码
    private int SceneType;                  // 场景类型
    private String SceneName;               // 场景名称
    private int SceneIndexID;               // 索引ID
    private String SceneSystemID;           // 网关ID.设备系列号
    private int SceneState;                 // 场景状态，0-关；1-开
    private int SceneLightDuration;         // 当前场景持续时间，未设置时按60处理
    private String SceneCloseTime;          // 场景关闭时间
    private String AddTime;
    private int SceneLampsCount;
    private String[] SecenSignCodes;
    private boolean checked;
    private String Content;
    private int lastMinute;//支持一键关灯时间

    int ModelLight;// 亮度，最小为10

    private String lightDuration;//持续时间
    private String timingID;//定时ID

    String BackGroudID;                     // 场景背景ID
    String IconID;                          // 图标ID
    private int sceneClass;//SceneKindEnum 用于判断是什么情景的分类

    String CompositeID; // 完整的场景ID，为空时取SceneID
    String ClosePic;
    String OpenPic;
    private String EnglishName;
    private int spanSize;//占用的宽
    private String FrenchName;
    private String[] LampsSignCodes;
    private boolean hasUse;


    /**
     * Clamps on read and writes the result back: a stored 5 becomes 10 and stays 10, while 10 or
     * more is returned unchanged; negative values are raised to 10 the same way.
     */
    public int getModelLight() {
        if (ModelLight < 10) ModelLight = 10;
        return ModelLight;
    }

    public void setModelLight(int modelLight) {
        ModelLight = modelLight;
    }

    public String getTimingID() {
        return timingID;
    }

    public void setTimingID(String timingID) {
        this.timingID = timingID;
    }

    public String getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(String lightDuration) {
        this.lightDuration = lightDuration;
    }

    public String getBackGroudID() {
        return BackGroudID;
    }

    public void setBackGroudID(String backGroudID) {
        BackGroudID = backGroudID;
    }

    public String getIconID() {
        return IconID;
    }

    public void setIconID(String iconID) {
        IconID = iconID;
    }

    /**
     * Fills CompositeID from SceneID when it is null or empty, then keeps that copy, so a later
     * setSceneID does not change it. Example: SceneID "a" and no CompositeID give "a"; after
     * setSceneID("b") this still returns "a" until setCompositeID is called. If SceneID is null
     * too, null is stored and returned.
     */
    public String getCompositeID() {
        if (TextUtils.isEmpty(CompositeID)) {
            CompositeID = SceneID;
        }
        return CompositeID;
    }

    /**
     * Returns the field without the SceneID fallback, letting callers tell whether a composite ID
     * was set; once getCompositeID has run, this returns the copied SceneID instead.
     */
    public String getRealCompositeID() {
        return CompositeID;
    }

    public void setCompositeID(String compositeID) {
        CompositeID = compositeID;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getNewIndexID() {
        return NewIndexID;
    }

    public void setNewIndexID(int newIndexID) {
        NewIndexID = newIndexID;
    }

    public String getFrenchName() {
        return FrenchName;
    }

    public void setFrenchName(String frenchName) {
        FrenchName = frenchName;
    }

    public boolean isHasUse() {
        return hasUse;
    }

    public void setHasUse(boolean hasUse) {
        this.hasUse = hasUse;
    }

    public int getSceneClass() {
        return sceneClass;
    }

    public void setSceneClass(int sceneClass) {
        this.sceneClass = sceneClass;
    }

    public int getLastMinute() {
        return lastMinute;
    }

    public void setLastMinute(int lastMinute) {
        this.lastMinute = lastMinute;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    public String getOpenPic() {
        return OpenPic;
    }

    public void setOpenPic(String openPic) {
        OpenPic = openPic;
    }

    public String getClosePic() {
        return ClosePic;
    }

    public void setClosePic(String closePic) {
        ClosePic = closePic;
    }

    /**
     * Turns a null SceneID into an empty string so callers can compare or concatenate without a
     * null check; the field itself stays null.
     */
    public String getSceneID() {
        return SceneID == null ? "" : SceneID;
    }

    public void setSceneID(String sceneID) {
        SceneID = sceneID;
    }

    /**
     * Same null-to-empty rule as getSceneID.
     */
    public String getSceneSignCode() {
        return SceneSignCode == null ? "" : SceneSignCode;
    }

    public void setSceneSignCode(String sceneSignCode) {
        SceneSignCode = sceneSignCode;
    }

    public int getSceneType() {
        return SceneType;
    }

    public void setSceneType(int sceneType) {
        SceneType = sceneType;
    }

    public String getSceneName() {
        return SceneName;
    }

    public void setSceneName(String sceneName) {
        SceneName = sceneName;
    }

    public int getSceneIndexID() {
        return SceneIndexID;
    }

    public void setSceneIndexID(int sceneIndexID) {
        SceneIndexID = sceneIndexID;
    }

    public String getSceneSystemID() {
        return SceneSystemID;
    }

    public void setSceneSystemID(String sceneSystemID) {
        SceneSystemID = sceneSystemID;
    }

    /**
     * When sceneClass equals the SCENE_SYNC command value, forces the state to 1 and stores it,
     * overriding whatever setSceneState set; other classes return the stored state.
     */
    public int getSceneState() {
        if (sceneClass == SceneKindEnum.SCENE_SYNC.getCmd()) SceneState = 1;
        return SceneState;
    }

    public void setSceneState(int sceneState) {
        SceneState = sceneState;
    }

    /**
     * Treats 0 as unset and returns 60 without storing it, so the field and toString still show 0;
     * any nonzero value, including a negative one, is returned as is.
     */
    public int getSceneLightDuration() {
        return SceneLightDuration == 0 ? 60 : SceneLightDuration;
    }

    public void setSceneLightDuration(int sceneLightDuration) {
        SceneLightDuration = sceneLightDuration;
    }

    public String getSceneCloseTime() {
        return SceneCloseTime;
    }

    public void setSceneCloseTime(String sceneCloseTime) {
        SceneCloseTime = sceneCloseTime;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getSystemNumber() {
        return SystemNumber;
    }

    public void setSystemNumber(int systemNumber) {
        SystemNumber = systemNumber;
    }

    public int getSceneLampsCount() {
        return SceneLampsCount;
    }

    public void setSceneLampsCount(int sceneLampsCount) {
        SceneLampsCount = sceneLampsCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Like getLampsSignCodes, replaces a null array with a stored empty one so callers can loop
     * without a null check.
     */
    public String[] getSecenSignCodes() {
        if (SecenSignCodes == null) SecenSignCodes = new String[0];
        return SecenSignCodes;
    }

    public void setSecenSignCodes(String[] secenSignCodes) {
        SecenSignCodes = secenSignCodes;
    }

    public String[] getLampsSignCodes() {
        if (LampsSignCodes == null) LampsSignCodes = new String[0];
        return LampsSignCodes;
    }

    public void setLampsSignCodes(String[] lampsSignCodes) {
        LampsSignCodes = lampsSignCodes;
    }

    /**
     * Object.clone copies the fields one by one, so the copy shares the same String arrays with
     * the original: replacing an array on one object is fine, but writing into its elements
     * changes both. The class implements Cloneable, so this call does not reach the catch branch.
     */
    @Override
    public UserScenes clone() {
        UserScenes o = null;
        try {
            o = (UserScenes) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Prints the raw fields, not the getter results, so clamped, defaulted or forced values may
     * differ from what the getters return; LampsSignCodes and most display fields are left out.
     */
    @Override
    public String toString() {
        return "UserScenes{" +
                "SceneID='" + SceneID + '\'' +
                ", SceneSignCode='" + SceneSignCode + '\'' +
                ", SceneType=" + SceneType +
                ", SceneName='" + SceneName + '\'' +
                ", SceneIndexID=" + SceneIndexID +
                ", SceneSystemID='" + SceneSystemID + '\'' +
                ", SceneState=" + SceneState +
                ", SceneLightDuration=" + SceneLightDuration +
                ", SceneCloseTime='" + SceneCloseTime + '\'' +
                ", SystemNumber=" + SystemNumber +
                ", AddTime='" + AddTime + '\'' +
                ", SceneLampsCount=" + SceneLampsCount +
                ", SecenSignCodes=" + Arrays.toString(SecenSignCodes) +
                ", checked=" + checked +
                ", Content='" + Content + '\'' +
                '}';
    }
}
