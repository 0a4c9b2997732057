/*
 * Holds one device record as a plain bean: identity, version and status strings, several integer
 * settings, a lazily created list of bound scenes and a nested EnergyQuickBean. It fits into the
 * QuickDevice hierarchy by answering quickDeviceId, quickDeviceType and quickDeviceAddTime from
 * its EnergyID, ProductType and AddTime fields. Copies come from clone(), which can return null.
 * The class is Serializable, so serializing it whole also needs the nested bean and the scene list
 * contents to be serializable.
 */
package com.dalronex.light.entity.energy;

import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.entity.QuickDevice;
import com.dalronex.light.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnergyPowerInfo extends QuickDevice implements Serializable, Cloneable {
    /**
     * The capitalised fields have no access modifier, so other classes in this package can read
     * and write them directly, bypassing the setters below; the lowercase fields are all private.
     */
    String AddTime;
    String BlueLamp;
    String BmsVersion;
    String BtDate;
    String BtVersion;
    String DisVersion;
    String EnergyID;
    String GreenLamp;
    int IndexID;
    int IsBtOTA;
    int IsOnLine;
    String Mac;
    String McuVersion;
    String Name;
    String ProductType;
    String RedLamp;
    String SignCode;
    int State;
    /**
     * Created on demand by getBindScenes; it can be null until that getter runs, or again after
     * setBindScenes(null).
     */
    private List<ApiBindScene> bindScenes;
    private int feedEco;
    /**
     * Stays null until setQuickBean is called; clone() does not copy this bean itself.
     */
    private EnergyQuickBean quickBean;
    private int rssi;
    private long sleepTime;
    /**
     * When nothing sets them, temCloseTime starts at 120 and temReminder at 90. Every other int
     * setting starts at 0, and wakeup starts at false.
     */
    private int temCloseTime = 120;
    private int temEco;
    private int temReminder = 90;
    private int temSecure;
    private int temVoice;
    private int temVolume;
    private int tempFrequency;
    private boolean wakeup;
    private int warnPush;

    public int getTempFrequency() {
        return this.tempFrequency;
    }

    public void setTempFrequency(int tempFrequency) {
        this.tempFrequency = tempFrequency;
    }

    public int getFeedEco() {
        return this.feedEco;
    }

    public void setFeedEco(int feedEco) {
        this.feedEco = feedEco;
    }

    public EnergyQuickBean getQuickBean() {
        return this.quickBean;
    }

    public void setQuickBean(EnergyQuickBean quickBean) {
        this.quickBean = quickBean;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList and stored. Items a
     * caller adds to the returned list therefore become part of this object.
     */
    public List<ApiBindScene> getBindScenes() {
        if (this.bindScenes == null) {
            this.bindScenes = new ArrayList();
        }
        return this.bindScenes;
    }

    /**
     * Stores the given reference as is; passing null just makes the next getBindScenes create a
     * fresh empty list.
     */
    public void setBindScenes(List<ApiBindScene> bindScenes) {
        this.bindScenes = bindScenes;
    }

    public int getTemVolume() {
        return this.temVolume;
    }

    public void setTemVolume(int temVolume) {
        this.temVolume = temVolume;
    }

    public int getTemCloseTime() {
        return this.temCloseTime;
    }

    public void setTemCloseTime(int temCloseTime) {
        this.temCloseTime = temCloseTime;
    }

    public int getTemReminder() {
        return this.temReminder;
    }

    public void setTemReminder(int temReminder) {
        this.temReminder = temReminder;
    }

    public int getTemEco() {
        return this.temEco;
    }

    public void setTemEco(int temEco) {
        this.temEco = temEco;
    }

    public int getWarnPush() {
        return this.warnPush;
    }

    public void setWarnPush(int warnPush) {
        this.warnPush = warnPush;
    }

    public int getTemSecure() {
        return this.temSecure;
    }

    public void setTemSecure(int temSecure) {
        this.temSecure = temSecure;
    }

    public int getTemVoice() {
        return this.temVoice;
    }

    public void setTemVoice(int temVoice) {
        this.temVoice = temVoice;
    }

    public long getSleepTime() {
        return this.sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getState() {
        return this.State;
    }

    public void setState(int state) {
        this.State = state;
    }

    public boolean isWakeup() {
        return this.wakeup;
    }

    public void setWakeup(boolean wakeup) {
        this.wakeup = wakeup;
    }

    public String getMcuVersion() {
        return this.McuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.McuVersion = mcuVersion;
    }

    public String getDisVersion() {
        return this.DisVersion;
    }

    public void setDisVersion(String disVersion) {
        this.DisVersion = disVersion;
    }

    public String getBmsVersion() {
        return this.BmsVersion;
    }

    public void setBmsVersion(String bmsVersion) {
        this.BmsVersion = bmsVersion;
    }

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getRedLamp() {
        return this.RedLamp;
    }

    public void setRedLamp(String redLamp) {
        this.RedLamp = redLamp;
    }

    public String getGreenLamp() {
        return this.GreenLamp;
    }

    public void setGreenLamp(String greenLamp) {
        this.GreenLamp = greenLamp;
    }

    public String getBlueLamp() {
        return this.BlueLamp;
    }

    public void setBlueLamp(String blueLamp) {
        this.BlueLamp = blueLamp;
    }

    public String getEnergyID() {
        return this.EnergyID;
    }

    public void setEnergyID(String energyID) {
        this.EnergyID = energyID;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getSignCode() {
        return this.SignCode;
    }

    public void setSignCode(String signCode) {
        this.SignCode = signCode;
    }

    public String getMac() {
        return this.Mac;
    }

    public void setMac(String mac) {
        this.Mac = mac;
    }

    public int getIndexID() {
        return this.IndexID;
    }

    public void setIndexID(int indexID) {
        this.IndexID = indexID;
    }

    public String getProductType() {
        return this.ProductType;
    }

    public void setProductType(String productType) {
        this.ProductType = productType;
    }

    public String getBtVersion() {
        return this.BtVersion;
    }

    public void setBtVersion(String btVersion) {
        this.BtVersion = btVersion;
    }

    public int getIsBtOTA() {
        return this.IsBtOTA;
    }

    public void setIsBtOTA(int isBtOTA) {
        this.IsBtOTA = isBtOTA;
    }

    public int getIsOnLine() {
        return this.IsOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.IsOnLine = isOnLine;
    }

    public String getAddTime() {
        return this.AddTime;
    }

    public void setAddTime(String addTime) {
        this.AddTime = addTime;
    }

    public String getBtDate() {
        return this.BtDate;
    }

    public void setBtDate(String btDate) {
        this.BtDate = btDate;
    }

    /**
     * Delegates to super.clone(), and nothing here duplicates bindScenes or quickBean. Unless the
     * superclass does, original and copy share the same list and bean, so a change through one
     * shows in the other. On CloneNotSupportedException it logs the message and returns null, so
     * callers must check the result.
     */
    @Override
    public EnergyPowerInfo clone() {
        try {
            return (EnergyPowerInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e("EnergyPowerInfo克隆失败！" + e.getMessage());
            return null;
        }
    }

    /**
     * Supplies the QuickDevice identity from EnergyID, which is null if it was never set.
     */
    @Override
    public String quickDeviceId() {
        return this.EnergyID;
    }

    /**
     * Reports ProductType as the QuickDevice type, with no mapping or default value.
     */
    @Override
    public String quickDeviceType() {
        return this.ProductType;
    }

    /**
     * Returns AddTime as the raw string it was set with; nothing here parses or formats it.
     */
    @Override
    public String quickDeviceAddTime() {
        return this.AddTime;
    }
}
