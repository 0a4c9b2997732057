/*
 * Serializable, cloneable state for one recognizer. It holds the identity and version strings from
 * the detail record, plus local values such as bind state, State, sleep time, wakeup, signal
 * strength (rssi) and selection flags. Most accessors only read or write a field. getRecUsers
 * turns a null array into a stored empty one. getSignCode returns a fallback when the field is
 * null. clone makes a shallow copy, so an original and its clone share the same RecUsers array.
 */
package com.dalronex.light.entity.identify;

import com.dalronex.light.utils.LogUtils;

import java.io.Serializable;

public class RecognizerInfo implements Serializable, Cloneable {

    String RecID;
    String Name;
    int IndexID;
    int IsMore;
    String SignCode;
    String Mac;
    String ModuleMac;
    String ProType;
    String ModuleVer;
    String BluetoothVer;
    RecUser[] RecUsers;
    String AddTime;
    private int bindState;
    /**
     * Unlike the other int fields, which start at 0, State starts at 2 in each new instance.
     */
    int State = 2;
    private long sleepTime;
    private boolean wakeup;
    private boolean setLastFail;

    private String btId;
    private String lcdVer;
    int IsBTOTA;
    int IsModuleOTA;
    private int smartDeviceType;

    private boolean isNewCollectCheck;

    int IsWeather;

    public int getIsWeather() {
        return IsWeather;
    }

    public void setIsWeather(int isWeather) {
        IsWeather = isWeather;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getLcdVer() {
        return lcdVer;
    }

    public void setLcdVer(String lcdVer) {
        this.lcdVer = lcdVer;
    }

    public int getIsModuleOTA() {
        return IsModuleOTA;
    }

    public void setIsModuleOTA(int isModuleOTA) {
        IsModuleOTA = isModuleOTA;
    }

    public int getIsBTOTA() {
        return IsBTOTA;
    }

    public void setIsBTOTA(int isBTOTA) {
        IsBTOTA = isBTOTA;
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

    public int getSmartDeviceType() {
        return smartDeviceType;
    }

    public void setSmartDeviceType(int smartDeviceType) {
        this.smartDeviceType = smartDeviceType;
    }

    public boolean isSetLastFail() {
        return setLastFail;
    }

    public void setSetLastFail(boolean setLastFail) {
        this.setLastFail = setLastFail;
    }

    public boolean isNewCollectCheck() {
        return isNewCollectCheck;
    }

    public void setNewCollectCheck(boolean newCollectCheck) {
        isNewCollectCheck = newCollectCheck;
    }

    private boolean collectSelect;

    public boolean isCollectSelect() {
        return collectSelect;
    }

    public void setCollectSelect(boolean collectSelect) {
        this.collectSelect = collectSelect;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    /**
     * A null array is replaced with an empty one and that is stored, so callers can iterate the
     * result without checking. Later calls return that same array.
     */
    public RecUser[] getRecUsers() {
        if (RecUsers == null) {
            RecUsers = new RecUser[0];
        }
        return RecUsers;
    }

    public void setRecUsers(RecUser[] recUsers) {
        RecUsers = recUsers;
    }

    private int rssi;

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getRecID() {
        return RecID;
    }

    public void setRecID(String recID) {
        RecID = recID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    public int getIsMore() {
        return IsMore;
    }

    public void setIsMore(int isMore) {
        IsMore = isMore;
    }

    /**
     * The fallback is only returned, never stored. With SignCode null, this returns "01" while
     * toString still prints SignCode='null'.
     */
    public String getSignCode() {
        return SignCode != null ? SignCode : "01";
    }

    public void setSignCode(String signCode) {
        SignCode = signCode;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public String getModuleMac() {
        return ModuleMac;
    }

    public void setModuleMac(String moduleMac) {
        ModuleMac = moduleMac;
    }

    public String getProType() {
        return ProType;
    }

    public void setProType(String proType) {
        ProType = proType;
    }

    public String getModuleVer() {
        return ModuleVer;
    }

    public void setModuleVer(String moduleVer) {
        ModuleVer = moduleVer;
    }

    public String getBluetoothVer() {
        return BluetoothVer;
    }

    public void setBluetoothVer(String bluetoothVer) {
        BluetoothVer = bluetoothVer;
    }


    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    /**
     * Only the identity, version, time and rssi fields are printed. RecUsers, the state flags,
     * sleepTime, btId, lcdVer and the OTA flags are left out.
     */
    @Override
    public String toString() {
        return "RecognizerInfo{" +
                "RecID='" + RecID + '\'' +
                ", Name='" + Name + '\'' +
                ", IndexID=" + IndexID +
                ", IsMore=" + IsMore +
                ", SignCode='" + SignCode + '\'' +
                ", Mac='" + Mac + '\'' +
                ", ModuleMac='" + ModuleMac + '\'' +
                ", ProType='" + ProType + '\'' +
                ", ModuleVer='" + ModuleVer + '\'' +
                ", BluetoothVer='" + BluetoothVer + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", rssi=" + rssi +
                '}';
    }

    /**
     * Object.clone copies field by field, so the copy and the original share the RecUsers array
     * and any RecUser objects in it. Because the class implements Cloneable, the catch is reached
     * only if super.clone throws; in that case the error is logged and null is returned.
     */
    @Override
    public RecognizerInfo clone() {
        RecognizerInfo o = null;
        try {
            o = (RecognizerInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e("RecognizerInfo克隆失败！" + e.getMessage());
        }
        return o;
    }
}
