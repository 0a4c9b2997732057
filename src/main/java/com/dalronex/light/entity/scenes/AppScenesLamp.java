/*
 * Holds one lamp entry that the app assembles locally. It carries identity, name, sign and effect
 * codes, device and lamp type, on/off and online state, a lamp-or-sensor kind, model, group, index
 * and first-place flag, and an outdoor layout object. Each value sits behind a plain getter and
 * setter, and only the layout getter does any work: it creates an empty LightModelInfo the first
 * time it is read. clone() returns a shallow copy, and toString() prints the fields for logging.
 */
package com.dalronex.light.entity.scenes;

import com.dalronex.light.model.LightModelInfo;

import java.io.Serializable;

/**
 * APP 本地拼装的各个灯类
 */

public class AppScenesLamp implements Serializable, Cloneable {

    /**
     * Int flag with no initializer, so it reads 0 until setIsSend is called.
     */
    private int IsSend;

    public int getIsSend() {
        return IsSend;
    }

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    private String LampsID;

    public String getLampsID() {
        return LampsID;
    }

    public void setLampsID(String lampsID) {
        LampsID = lampsID;
    }

    private String LampsSignCode;

    public String getLampsSignCode() {
        return LampsSignCode;
    }

    public void setLampsSignCode(String lampsSignCode) {
        LampsSignCode = lampsSignCode;
    }

    String LampsSign;

    public String getLampsSign() {
        return LampsSign;
    }

    public void setLampsSign(String lampsSign) {
        LampsSign = lampsSign;
    }

    private String LampsName;

    public String getLampsName() {
        return LampsName;
    }

    public void setLampsName(String lampsName) {
        LampsName = lampsName;
    }

    private String LampsMac;

    public String getLampsMac() {
        return LampsMac;
    }

    public void setLampsMac(String lampsMac) {
        LampsMac = lampsMac;
    }

    String LampsEffectID;

    public String getLampsEffectID() {
        return LampsEffectID;
    }

    public void setLampsEffectID(String lampsEffectID) {
        LampsEffectID = lampsEffectID;
    }

    int DeviceType;

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    private String LampType;

    public String getLampType() {
        return LampType;
    }

    public void setLampType(String lampType) {
        LampType = lampType;
    }

    // 灯状态 0 离线 1 开灯 2 关灯
    private int LampState = 2;

    /**
     * Returns 2 for a new object because of the field's initializer, so an entry nobody has
     * updated reads as off rather than offline (0).
     */
    public int getLampState() {
        return LampState;
    }

    public void setLampState(int lampState) {
        LampState = lampState;
    }

    /**
     * Separate from LampState; nothing in this class keeps the two in step, so callers must update
     * both when the lamp goes offline.
     */
    private int LampOnline;

    public int getLampOnline() {
        return LampOnline;
    }

    public void setLampOnline(int lampOnline) {
        LampOnline = lampOnline;
    }

    /**
     * 灯或传感器
     */
    int LampOrScene;

    public int getLampOrScene() {
        return LampOrScene;
    }

    public void setLampOrScene(int lampOrScene) {
        LampOrScene = lampOrScene;
    }

    String LampModel;

    public String getLampModel() {
        return LampModel;
    }

    public void setLampModel(String lampModel) {
        LampModel = lampModel;
    }

    String LampFamily;

    public String getLampFamily() {
        return LampFamily;
    }

    public void setLampFamily(String lampFamily) {
        LampFamily = lampFamily;
    }

    int IndexID;

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    private int IsFirst; // 是否首位   IsFirst=1  时间排序为 0

    public int getIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(int isFirst) {
        IsFirst = isFirst;
    }

    // 户外显示界面的灯的位置和大小
    private LightModelInfo lightModelInfo;

    /**
     * Creates and stores an empty LightModelInfo when the field is null, so callers can read or
     * edit the layout without a null check. After setLightModelInfo(null), the next read builds a
     * fresh one.
     */
    public LightModelInfo getLightModelInfo() {
        if (lightModelInfo == null) {
            lightModelInfo = new LightModelInfo();
        }
        return lightModelInfo;
    }

    public void setLightModelInfo(LightModelInfo lightModelInfo) {
        this.lightModelInfo = lightModelInfo;
    }

    /**
     * super.clone() copies every field value into the new object. Strings are shared, and once
     * lightModelInfo exists both copies point at the same LightModelInfo. Editing the copy's
     * layout through getLightModelInfo() therefore also changes the source. If the source's field
     * was still null, each copy later builds its own.
     */
    @Override
    public AppScenesLamp clone() {
        AppScenesLamp curClone = null;
        try {
            curClone = (AppScenesLamp) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this catch is not expected to run; if it did, the
            // method would return null after printing the trace.
            e.printStackTrace();
        }
        return curClone;
    }

    @Override
    public String toString() {
        // Reads lightModelInfo directly rather than through its getter, so an unset layout prints
        // as null and none is created. IsSend is not included in the output.
        return "AppScenesLamp{" +
                "LampsID='" + LampsID + '\'' +
                ", LampsSignCode='" + LampsSignCode + '\'' +
                ", LampsSign='" + LampsSign + '\'' +
                ", LampsName='" + LampsName + '\'' +
                ", LampsMac='" + LampsMac + '\'' +
                ", LampsEffectID='" + LampsEffectID + '\'' +
                ", DeviceType=" + DeviceType +
                ", LampType='" + LampType + '\'' +
                ", LampState=" + LampState +
                ", LampOnline=" + LampOnline +
                ", LampOrScene=" + LampOrScene +
                ", LampModel='" + LampModel + '\'' +
                ", LampFamily='" + LampFamily + '\'' +
                ", IndexID=" + IndexID +
                ", IsFirst=" + IsFirst +
                ", lightModelInfo=" + lightModelInfo +
                '}';
    }
}
