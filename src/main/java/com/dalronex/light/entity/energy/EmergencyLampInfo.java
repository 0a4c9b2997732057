/*
 * Describes one emergency lamp: its identity and Bluetooth MAC, firmware versions, online states,
 * red, green and blue lamp strings, several tem settings, bound scenes, and runtime values such as
 * rssi and sleep time. As a QuickDevice it reports EmeLampID as its ID, ProductType as its type
 * and AddTime as its add time, so generic device code can handle it. clone makes a shallow copy
 * that shares the bound-scene list with the original. temCloseTime, temReminder and
 * smartDeviceType start from non-zero defaults, and every other number starts at 0.
 */
package com.dalronex.light.entity.energy;

import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.entity.QuickDevice;
import com.dalronex.light.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cloneable directly, so Object.clone in clone() copies fields instead of throwing.
 * Serializable is also inherited from QuickDevice.
 */
public class EmergencyLampInfo extends QuickDevice implements Serializable, Cloneable {

    /**
     * name : 应急灯显示名称
     * mac : 蓝牙连接MAC
     * productType : 应急灯产品类型编号
     * btVersion : 蓝牙版本号
     * isBtOTA :  蓝牙是否需要OTA
     * mcuVersion : 单片机版本号
     * addTime : 添加时间
     * state : 设备在线状态
     * isOnLine : 网关在线状态
     * btDate : 蓝牙编译日期
     */

    String EmeLampID;
    /**
     * Fields with no modifier are package-private, so other classes in this package can set them
     * without the setters.
     */
    String Name;
    String SignCode;
    String Mac;
    int IndexID;
    String ProductType;
    int IsSwitch;
    String BtVersion;
    String BmsVersion;
    int IsBtOTA;
    String McuVersion;
    String AddTime;
    int State;
    int IsOnLine;
    String BtDate;
    private String DisVersion;
    /**
     * onOff and emergencyMode are separate from IsSwitch and State, so setting one does not update
     * the other.
     */
    private boolean onOff;
    private int emergencyMode;
    private boolean bindCheck;//绑定开关选中
    /**
     * May be null until it is first read; getBindScenes fills it with an empty list.
     */
    private List<ApiBindScene> bindScenes;
    String LampFamily;
    String BlueLamp;
    String RedLamp;
    String GreenLamp;
    private int temVolume;//声音
    private int temEco;//节能模式
    private int temSecure;//一键锁定
    private int temVoice;//语音
    /**
     * Starts at 120 rather than 0, so a new object carries this value until setTemCloseTime runs.
     */
    private int temCloseTime=120;//自动关灯时间
    /**
     * Likewise starts at 90 instead of 0.
     */
    private int temReminder=90;//充电提醒
    private int warnPush;
    String EnergyID;
    private long sleepTime;
    private boolean wakeup;
    private int rssi;
    /**
     * Starts at 2. The setter can replace it, and toString prints it.
     */
    private int smartDeviceType = 2;


    public int getWarnPush() {
        return warnPush;
    }

    public void setWarnPush(int warnPush) {
        this.warnPush = warnPush;
    }

    public String getDisVersion() {
        return DisVersion;
    }

    public void setDisVersion(String disVersion) {
        DisVersion = disVersion;
    }

    public String getBmsVersion() {
        return BmsVersion;
    }

    public void setBmsVersion(String bmsVersion) {
        BmsVersion = bmsVersion;
    }

    public int getEmergencyMode() {
        return emergencyMode;
    }

    public void setEmergencyMode(int emergencyMode) {
        this.emergencyMode = emergencyMode;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public boolean isBindCheck() {
        return bindCheck;
    }

    public void setBindCheck(boolean bindCheck) {
        this.bindCheck = bindCheck;
    }

    public String getRedLamp() {
        return RedLamp;
    }

    public void setRedLamp(String redLamp) {
        RedLamp = redLamp;
    }

    public String getGreenLamp() {
        return GreenLamp;
    }

    public void setGreenLamp(String greenLamp) {
        GreenLamp = greenLamp;
    }

    public String getBlueLamp() {
        return BlueLamp;
    }

    public void setBlueLamp(String blueLamp) {
        BlueLamp = blueLamp;
    }

    public int getTemVolume() {
        return temVolume;
    }

    public void setTemVolume(int temVolume) {
        this.temVolume = temVolume;
    }

    public int getTemCloseTime() {
        return temCloseTime;
    }

    public void setTemCloseTime(int temCloseTime) {
        this.temCloseTime = temCloseTime;
    }

    public int getTemReminder() {
        return temReminder;
    }

    public void setTemReminder(int temReminder) {
        this.temReminder = temReminder;
    }

    public int getTemEco() {
        return temEco;
    }

    public void setTemEco(int temEco) {
        this.temEco = temEco;
    }

    public int getTemSecure() {
        return temSecure;
    }

    public void setTemSecure(int temSecure) {
        this.temSecure = temSecure;
    }

    public int getTemVoice() {
        return temVoice;
    }

    public void setTemVoice(int temVoice) {
        this.temVoice = temVoice;
    }

    /**
     * Never returns null. When the field is null it first stores a new empty ArrayList, so items a
     * caller adds to the returned list stay in this object. After setBindScenes(null), the next
     * call creates a fresh empty list again.
     */
    public List<ApiBindScene> getBindScenes() {
        if(bindScenes==null)
          bindScenes=new ArrayList<>();
        return bindScenes;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show here too.
     */
    public void setBindScenes(List<ApiBindScene> bindScenes) {
        this.bindScenes = bindScenes;
    }

    public String getLampFamily() {
        return LampFamily;
    }

    public void setLampFamily(String lampFamily) {
        LampFamily = lampFamily;
    }

    public String getEnergyID() {
        return EnergyID;
    }

    public void setEnergyID(String energyID) {
        EnergyID = energyID;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public boolean isWakeup() {
        return wakeup;
    }

    public void setWakeup(boolean wakeup) {
        this.wakeup = wakeup;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getSmartDeviceType() {
        return smartDeviceType;
    }

    public void setSmartDeviceType(int smartDeviceType) {
        this.smartDeviceType = smartDeviceType;
    }

    public String getEmeLampID() {
        return EmeLampID;
    }

    public void setEmeLampID(String emeLampID) {
        this.EmeLampID = emeLampID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getSignCode() {
        return SignCode;
    }

    public void setSignCode(String signCode) {
        this.SignCode = signCode;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        this.Mac = mac;
    }

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        this.IndexID = indexID;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        this.ProductType = productType;
    }

    public int getIsSwitch() {
        return IsSwitch;
    }

    public void setIsSwitch(int isSwitch) {
        this.IsSwitch = isSwitch;
    }

    public String getBtVersion() {
        return BtVersion;
    }

    public void setBtVersion(String btVersion) {
        this.BtVersion = btVersion;
    }

    public int getIsBtOTA() {
        return IsBtOTA;
    }

    public void setIsBtOTA(int isBtOTA) {
        this.IsBtOTA = isBtOTA;
    }

    public String getMcuVersion() {
        return McuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.McuVersion = mcuVersion;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        this.AddTime = addTime;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        this.State = state;
    }

    public int getIsOnLine() {
        return IsOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.IsOnLine = isOnLine;
    }

    public String getBtDate() {
        return BtDate;
    }

    public void setBtDate(String btDate) {
        this.BtDate = btDate;
    }

    /**
     * Shallow copy: Strings and primitives are copied field by field, but bindScenes is the same
     * List object in both copies, so a scene added through one copy shows in the other.
     */
    @Override
    public EmergencyLampInfo clone() {
        EmergencyLampInfo info = null;
        try {
            // Succeeds here because this class implements Cloneable, and the result is cast back
            // to this type.
            info = (EmergencyLampInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // If clone did throw, the error is logged and the method returns null, so callers
            // would get null instead of a copy.
            LogUtils.e("EmergencyLampInfo克隆失败！"+e.getMessage());
        }
        return info;
    }

    /**
     * Prints identity, versions, states and smartDeviceType only. The tem settings, lamp colours,
     * bind data, BmsVersion, DisVersion, EnergyID, rssi and sleep fields are not printed.
     */
    @Override
    public String toString() {
        return "EmergencyLampInfo{" +
                "EmeLampID='" + EmeLampID + '\'' +
                ", Name='" + Name + '\'' +
                ", SignCode='" + SignCode + '\'' +
                ", Mac='" + Mac + '\'' +
                ", IndexID=" + IndexID +
                ", ProductType='" + ProductType + '\'' +
                ", IsSwitch=" + IsSwitch +
                ", BtVersion='" + BtVersion + '\'' +
                ", IsBtOTA=" + IsBtOTA +
                ", McuVersion='" + McuVersion + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", State=" + State +
                ", IsOnLine=" + IsOnLine +
                ", BtDate='" + BtDate + '\'' +
                ", smartDeviceType=" + smartDeviceType +
                '}';
    }

    /**
     * The QuickDevice ID comes from EmeLampID, which is null until setEmeLampID runs.
     */
    @Override
    public String quickDeviceId() {
        return EmeLampID;
    }

    /**
     * QuickDevice callers receive the product type string as the type.
     */
    @Override
    public String quickDeviceType() {
        return ProductType;
    }

    /**
     * The add time is passed through as stored, with no parsing.
     */
    @Override
    public String quickDeviceAddTime() {
        return AddTime;
    }
}
