/*
 * Holds one lamp-group scene's settings as a plain serializable bean, with each field read and
 * written through its own getter and setter and no checks on the values. The only logic is in
 * getFunSceneMapping, which swaps a missing lamp array for an empty one, and in toString, which
 * prints part of the fields for logging. Duration and close time are kept here as strings, while
 * UserScenes keeps the duration as an int.
 */
package com.dalronex.light.entity.scenes;

import java.io.Serializable;

/**
 * 功能说明：灯组场景参数
 */

public class ScenesParam implements Serializable {

    /**
     * Kept as raw strings; nothing in this class parses or validates them, so any format rule
     * lives with whoever sets them.
     */
    private String SceneCloseTime;
    private String SceneLightDuration;

    private String SceneID;
    private int IsBinding;                  // 是否绑定：0-否；大于0-是
    private String SceneSignCode;           // 场景编码
    private int SceneType;
    private String SceneName;               // 场景名称
    /**
     * May stay null until the getter runs; read it through getFunSceneMapping rather than the
     * field so the caller is not handed null.
     */
    private ScenesLamp[] FunSceneMapping;   // 场景灯组
    private int SceneIndexID;
    private String SceneSystemID;           // 网关ID.设备系列号
    private int SceneState;                 // 场景状态，0-关；1-开
    private int SceneSystemNumber;

    public int getIsBinding() {
        return IsBinding;
    }

    public void setIsBinding(int isBinding) {
        IsBinding = isBinding;
    }

    public String getSceneID() {
        return SceneID;
    }

    public void setSceneID(String sceneID) {
        SceneID = sceneID;
    }

    public String getSceneSignCode() {
        return SceneSignCode;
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

    public int getSceneState() {
        return SceneState;
    }

    public void setSceneState(int sceneState) {
        SceneState = sceneState;
    }

    public String getSceneLightDuration() {
        return SceneLightDuration;
    }

    public void setSceneLightDuration(String sceneLightDuration) {
        SceneLightDuration = sceneLightDuration;
    }

    public String getSceneCloseTime() {
        return SceneCloseTime;
    }

    public void setSceneCloseTime(String sceneCloseTime) {
        SceneCloseTime = sceneCloseTime;
    }

    public int getSceneSystemNumber() {
        return SceneSystemNumber;
    }

    public void setSceneSystemNumber(int sceneSystemNumber) {
        SceneSystemNumber = sceneSystemNumber;
    }

    /**
     * Replaces a null array with a zero-length one and stores it, so later calls return that same
     * empty array and a loop over the result runs zero times instead of throwing.
     */
    public ScenesLamp[] getFunSceneMapping() {
        if (FunSceneMapping == null) {
            FunSceneMapping = new ScenesLamp[0];
        }
        return FunSceneMapping;
    }

    public void setFunSceneMapping(ScenesLamp[] funSceneMapping) {
        FunSceneMapping = funSceneMapping;
    }

    /**
     * Prints under the label UserScenes and leaves out IsBinding, FunSceneMapping and
     * SceneSystemNumber, so those values do not appear in log output.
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
                ", SceneLightDuration='" + SceneLightDuration + '\'' +
                ", SceneCloseTime='" + SceneCloseTime + '\'' +
                '}';
    }
}
