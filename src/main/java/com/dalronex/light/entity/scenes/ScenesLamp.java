/*
 * Holds one element of a scene, which the LampOrScene comment says can be a lamp, a scene or a
 * sensor. It carries the element's id, local mac, sign code within the scene, product type, group
 * code, name, model id, first-place flag and outdoor layout. There are two constructors: an empty
 * one and one that sets kind, id and model. As in AppScenesLamp, the layout getter creates an
 * empty LightModelInfo the first time it is read, and clone() makes a shallow copy.
 */
package com.dalronex.light.entity.scenes;

import com.dalronex.light.model.LightModelInfo;

import java.io.Serializable;

/**
 * 场景元素类
 */

public class ScenesLamp implements Serializable, Cloneable {
    private int IsSend;// APP传递至浏览器定时器此传感器是否可发送（0/1）

    public int getIsSend() {
        return IsSend;
    }

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    private int LampOrScene;  //0/灯 1/场景 2/传感器

    /**
     * A new object built with the no-arg constructor reads 0 here, which the field comment maps to
     * a lamp.
     */
    public int getLampOrScene() {
        return LampOrScene;
    }

    public void setLampOrScene(int lampOrScene) {
        LampOrScene = lampOrScene;
    }

    private String LampID; //灯 /传感器/场景唯一ID

    public String getLampID() {
        return LampID;
    }

    public void setLampID(String lampID) {
        LampID = lampID;
    }

    private String LampMac; //灯Mac本地使用

    public String getLampMac() {
        return LampMac;
    }

    public void setLampMac(String lampMac) {
        LampMac = lampMac;
    }

    private String LampSignCode; //灯 /传感器/场景在本场景的索引

    public String getLampSignCode() {
        return LampSignCode;
    }

    public void setLampSignCode(String lampSignCode) {
        LampSignCode = lampSignCode;
    }

    private String LampProductType; // 灯 传感器 SDK识别设备唯一ID 灯传感器契合

    public String getLampProductType() {
        return LampProductType;
    }

    public void setLampProductType(String lampProductType) {
        LampProductType = lampProductType;
    }

    private String LampFamily; // 灯传感器 群组识别码 灯 传感器可分别契合

    public String getLampFamily() {
        return LampFamily;
    }

    public void setLampFamily(String lampFamily) {
        LampFamily = lampFamily;
    }

    private String LampName; // 灯名称 传感器名称 场景名称

    public String getLampName() {
        return LampName;
    }

    public void setLampName(String lampName) {
        LampName = lampName;
    }

    private String LampModelID; //型号ID  灯 有 传感器有  场景 无
    // 值  肯定 型号 值 有 开关灯 能同时多选 传感器不可以   传感器只能以型号区分

    public String getLampModelID() {
        return LampModelID;
    }

    public void setLampModelID(String lampModelID) {
        LampModelID = lampModelID;
    }

    // 户外显示界面的灯的位置和大小
    private LightModelInfo lightModelInfo;

    /**
     * Creates and stores an empty LightModelInfo on first read, so callers never get null. A
     * setter call with null makes the next read build a new one.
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

    private int IsFirst; // 是否首位   IsFirst=1  时间排序为 0

    public int getIsFirst() {
        return IsFirst;
    }

    public void setIsFirst(int isFirst) {
        IsFirst = isFirst;
    }

    /**
     * Sets only kind, id and model; the other strings stay null, and IsSend and IsFirst stay 0.
     */
    public ScenesLamp(int lampOrScene, String lampID, String lampModelID) {
        LampOrScene = lampOrScene;
        LampID = lampID;
        LampModelID = lampModelID;
    }

    public ScenesLamp() {

    }

    /**
     * super.clone() copies each field value, so the copy shares Strings and, once created, the
     * same LightModelInfo as the source. Changing the copy's layout also moves the original's.
     */
    @Override
    public ScenesLamp clone() {
        ScenesLamp curClone = null;
        try {
            curClone = (ScenesLamp) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this catch is not expected to run; if it did, the
            // method would return null.
            e.printStackTrace();
        }
        return curClone;
    }

    @Override
    public String toString() {
        // Leaves out IsSend and reads lightModelInfo directly, so an unset layout prints as null
        // without being created.
        return "ScenesLamp{" +
                "LampOrScene=" + LampOrScene +
                ", LampID='" + LampID + '\'' +
                ", LampMac='" + LampMac + '\'' +
                ", LampSignCode='" + LampSignCode + '\'' +
                ", LampProductType='" + LampProductType + '\'' +
                ", LampFamily='" + LampFamily + '\'' +
                ", LampName='" + LampName + '\'' +
                ", LampModelID='" + LampModelID + '\'' +
                ", IsFirst=" + IsFirst +
                ", lightModelInfo=" + lightModelInfo +
                '}';
    }
}
