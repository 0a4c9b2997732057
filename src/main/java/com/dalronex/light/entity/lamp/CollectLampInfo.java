/*
 * Describes one saved lamp favourite: its IDs and name, colour temperature, brightness, RGB
 * values, switch-on mode, light and motion thresholds, timing schemes, effect data, and for
 * picture favourites the per-lamp AppScenesLamp array. Almost every member is a plain accessor;
 * getLamps is the exception, lazily turning a null array into an empty one and storing it.
 * toString builds a log line from most, but not all, fields.
 */
package com.dalronex.light.entity.lamp;

import com.dalronex.light.entity.scenes.AppScenesLamp;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 灯收藏夹信息
 */
public class CollectLampInfo implements Serializable {
    /**
     * CollectID and CollectSignCode are separate strings; nothing here ties one to the other or
     * checks that either is set.
     */
    String CollectID;//收藏ID号
    String CollectSignCode;//收藏标识码
    String CollectName;//收藏名称
    int CollectColorTemp;//收藏色温
    int CollectLuminance;//收藏亮度
    /**
     * The RGB channels are kept as strings while colour temperature and brightness are ints, so
     * callers convert the channels themselves before doing arithmetic on them.
     */
    String CollectRValue;//收藏红色
    String CollectGValue;//收藏绿色
    String CollectBValue;//收藏蓝色
    int CollectOnModel;//收藏开灯模式
    int CollectCDSValue;//收藏光照阈值
    int CollectPirTime;//收藏自动关灯延时时间
    int CollectPirLuminance;//收藏人在离开亮度
    /**
     * Both schemes are stored as opaque strings; this class neither parses nor validates their
     * layout.
     */
    String CollectAutoTimes;//时间设置方案
    String CollectHandTimes;//手动调光方案
    int CollectEffect;//收藏场景效果
    String CollectEffectInfo;//特效场景信息
    int CollectLightOnOff;//收藏灯开关
    /**
     * CollectCloseTime has no comment or default and is kept as text, so it is null until set.
     */
    String CollectCloseTime;
    int CollectPowerStatus;//1：亮度为0的时候关灯 0：亮度为0依然开灯
    /**
     * Defaults to 1 when not set, unlike the other int fields, which start at 0.
     */
    int IsPush = 1;
    int CollectSceneType;//收藏类型 0场景 1 画面
    String SystemSceneID;//系统场景号
    String Collect_DeviceType;
    int CollectStatus;//0失败 1成功
    /**
     * Null by default; getLamps swaps null for an empty array, so code reading through the getter
     * never sees null.
     */
    AppScenesLamp[] Lamps = null;//画面收藏里面子属性的信息
    /**
     * Starts as the string "1" rather than null, so a fresh instance already carries a duration
     * value.
     */
    String LightDuration = "1";

    public int getCollectPowerStatus() {
        return CollectPowerStatus;
    }

    public void setCollectPowerStatus(int collectPowerStatus) {
        CollectPowerStatus = collectPowerStatus;
    }

    public String getLightDuration() {
        return LightDuration;
    }

    public void setLightDuration(String lightDuration) {
        LightDuration = lightDuration;
    }

    public String getCollectCloseTime() {
        return CollectCloseTime;
    }

    public void setCollectCloseTime(String collectCloseTime) {
        CollectCloseTime = collectCloseTime;
    }

    public int getCollectSceneType() {
        return CollectSceneType;
    }

    public void setCollectSceneType(int collectSceneType) {
        CollectSceneType = collectSceneType;
    }

    public int getIsPush() {
        return IsPush;
    }

    public void setIsPush(int isPush) {
        IsPush = isPush;
    }

    public String getSystemSceneID() {
        return SystemSceneID;
    }

    public void setSystemSceneID(String systemSceneID) {
        SystemSceneID = systemSceneID;
    }

    public String getCollectID() {
        return CollectID;
    }

    public void setCollectID(String collectID) {
        CollectID = collectID;
    }

    public String getCollectSignCode() {
        return CollectSignCode;
    }

    public void setCollectSignCode(String collectSignCode) {
        CollectSignCode = collectSignCode;
    }

    public String getCollectName() {
        return CollectName;
    }

    public void setCollectName(String collectName) {
        CollectName = collectName;
    }

    public int getCollectColorTemp() {
        return CollectColorTemp;
    }

    public void setCollectColorTemp(int collectColorTemp) {
        CollectColorTemp = collectColorTemp;
    }

    public int getCollectLuminance() {
        return CollectLuminance;
    }

    public void setCollectLuminance(int collectLuminance) {
        CollectLuminance = collectLuminance;
    }

    public String getCollectRValue() {
        return CollectRValue;
    }

    public void setCollectRValue(String collectRValue) {
        CollectRValue = collectRValue;
    }

    public String getCollectGValue() {
        return CollectGValue;
    }

    public void setCollectGValue(String collectGValue) {
        CollectGValue = collectGValue;
    }

    public String getCollectBValue() {
        return CollectBValue;
    }

    public void setCollectBValue(String collectBValue) {
        CollectBValue = collectBValue;
    }

    public int getCollectOnModel() {
        return CollectOnModel;
    }

    public void setCollectOnModel(int collectOnModel) {
        CollectOnModel = collectOnModel;
    }

    public int getCollectCDSValue() {
        return CollectCDSValue;
    }

    public void setCollectCDSValue(int collectCDSValue) {
        CollectCDSValue = collectCDSValue;
    }

    public int getCollectPirTime() {
        return CollectPirTime;
    }

    public void setCollectPirTime(int collectPirTime) {
        CollectPirTime = collectPirTime;
    }

    public int getCollectPirLuminance() {
        return CollectPirLuminance;
    }

    public void setCollectPirLuminance(int collectPirLuminance) {
        CollectPirLuminance = collectPirLuminance;
    }

    public String getCollectAutoTimes() {
        return CollectAutoTimes;
    }

    public void setCollectAutoTimes(String collectAutoTimes) {
        CollectAutoTimes = collectAutoTimes;
    }

    public String getCollectHandTimes() {
        return CollectHandTimes;
    }

    public void setCollectHandTimes(String collectHandTimes) {
        CollectHandTimes = collectHandTimes;
    }

    public int getCollectEffect() {
        return CollectEffect;
    }

    public void setCollectEffect(int collectEffect) {
        CollectEffect = collectEffect;
    }

    public String getCollectEffectInfo() {
        return CollectEffectInfo;
    }

    public void setCollectEffectInfo(String collectEffectInfo) {
        CollectEffectInfo = collectEffectInfo;
    }

    public int getCollectLightOnOff() {
        return CollectLightOnOff;
    }

    public void setCollectLightOnOff(int collectLightOnOff) {
        CollectLightOnOff = collectLightOnOff;
    }

    public String getCollect_DeviceType() {
        return Collect_DeviceType;
    }

    public void setCollect_DeviceType(String collect_DeviceType) {
        Collect_DeviceType = collect_DeviceType;
    }

    public int getCollectStatus() {
        return CollectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        CollectStatus = collectStatus;
    }

    /**
     * On the first call with Lamps null, assigns a new zero-length array to the field and returns
     * it; later calls return that same array. After setLamps(null), the next call creates another
     * empty array. The returned array is the stored one, so writing into its slots changes this
     * object.
     */
    public AppScenesLamp[] getLamps() {
        return Lamps == null ? (Lamps = new AppScenesLamp[0]) : Lamps;
    }

    /**
     * Stores the array reference as given, including null; no copy is made, so the caller and this
     * object share the same array.
     */
    public void setLamps(AppScenesLamp[] lamps) {
        Lamps = lamps;
    }

    /**
     * Omits CollectCloseTime, CollectPowerStatus, IsPush, CollectSceneType, SystemSceneID and
     * LightDuration, so those values must be logged separately. Lamps is printed with
     * Arrays.toString, which yields null if getLamps has not run yet and the field is still null,
     * and [] after getLamps on an empty favourite. CollectStatus is wrapped in quotes even though
     * it is an int.
     */
    @Override
    public String toString() {
        return "CollectLampInfo{" +
                "CollectID='" + CollectID + '\'' +
                ", CollectSignCode='" + CollectSignCode + '\'' +
                ", CollectName='" + CollectName + '\'' +
                ", CollectColorTemp=" + CollectColorTemp +
                ", CollectLuminance=" + CollectLuminance +
                ", CollectRValue='" + CollectRValue + '\'' +
                ", CollectGValue='" + CollectGValue + '\'' +
                ", CollectBValue='" + CollectBValue + '\'' +
                ", CollectOnModel=" + CollectOnModel +
                ", CollectCDSValue=" + CollectCDSValue +
                ", CollectPirTime=" + CollectPirTime +
                ", CollectPirLuminance=" + CollectPirLuminance +
                ", CollectAutoTimes='" + CollectAutoTimes + '\'' +
                ", CollectHandTimes='" + CollectHandTimes + '\'' +
                ", CollectEffect=" + CollectEffect +
                ", CollectEffectInfo='" + CollectEffectInfo + '\'' +
                ", CollectLightOnOff=" + CollectLightOnOff +
                ", Collect_DeviceType='" + Collect_DeviceType + '\'' +
                ", CollectStatus='" + CollectStatus + '\'' +
                ", Lamps='" + Arrays.toString(Lamps) + '\'' +
                '}';
    }
}
