/*
 * Describes one lamp as a Serializable, Cloneable record: identity and version strings, state and
 * online ints, selection flags, and two nested scene objects. Several string getters turn a null
 * or empty value into "" so callers can skip null checks, and the two scene getters create an
 * empty object on first access. clone copies fields one by one and then clones both scene objects,
 * while deepCopy round-trips the whole object through Java serialization. toString reads the
 * fields directly, so it shows raw values that the getters would normalise.
 */
package com.dalronex.light.entity.speaker;

import android.text.TextUtils;

import com.dalronex.light.entity.scenes.AppScenesLamp;
import com.dalronex.light.entity.scenes.ScenesLamp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class VoiceLampInfo implements Serializable, Cloneable {

    public boolean isWakeup() {
        return wakeup;
    }

    public void setWakeup(boolean wakeup) {
        this.wakeup = wakeup;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    private boolean wakeup;

    /**
     * 灯id
     */
    String LampID;
    /**
     * 灯标识
     */
    String SignCode;
    /**
     * 灯名字
     */
    String Name;
    String Mac;
    int IsWeather;
    /**
     * 板子类型
     */
    String ProType;
    String McuVersion;
    String BtVersion;
    /**
     * Starts at 2 rather than 0, so a new instance reports state 2 from getLampState until
     * setLampState is called.
     */
    private int LampState = 2;
    int LampOnline;
    int IndexID;
    String AddTime;
    String LampFamily;
    String VoiceVersion;
    int IsBTOTA;
    private int OTA;

    public int getIsBTOTA() {
        return IsBTOTA;
    }

    public void setIsBTOTA(int isBTOTA) {
        IsBTOTA = isBTOTA;
    }

    private long sleepTime;
    private int LampRole;

    public int getLampRole() {
        return LampRole;
    }

    public void setLampRole(int lampRole) {
        LampRole = lampRole;
    }

    private int IsRoleModify;

    public int getIsRoleModify() {
        return IsRoleModify;
    }

    public void setIsRoleModify(int isRoleModify) {
        IsRoleModify = isRoleModify;
    }

    private String LampControlID;
    private int LampOnOrOff;
    private String LampModel;

    public String getLampControlID() {
        return LampControlID;
    }

    public void setLampControlID(String lampControlID) {
        LampControlID = lampControlID;
    }

    public int getLampOnOrOff() {
        return LampOnOrOff;
    }

    public void setLampOnOrOff(int lampOnOrOff) {
        LampOnOrOff = lampOnOrOff;
    }

    public String getLampModel() {
        return LampModel;
    }

    public void setLampModel(String lampModel) {
        LampModel = lampModel;
    }

    public String getLampsEffectID() {
        return LampsEffectID;
    }

    public void setLampsEffectID(String lampsEffectID) {
        LampsEffectID = lampsEffectID;
    }

    String LampsEffectID;

    public int getGuideIndex() {
        return guideIndex;
    }

    public void setGuideIndex(int guideIndex) {
        this.guideIndex = guideIndex;
    }

    private int guideIndex;
    boolean isNewCollectCheck;
    boolean collectSelect;
    private int rssi;
    private boolean isCheck;
    boolean smartSelect;
    boolean smartTrigger;

    public boolean isSmartTrigger() {
        return smartTrigger;
    }

    public void setSmartTrigger(boolean smartTrigger) {
        this.smartTrigger = smartTrigger;
    }

    public String getLampID() {
        return LampID;
    }

    public void setLampID(String lampsId) {
        LampID = lampsId;
    }

    public String getSignCode() {
        return SignCode;
    }

    public void setSignCode(String signCode) {
        SignCode = signCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Unlike the other string getters, this one writes "" back into the field when Mac is null or
     * empty. After one call, toString prints LampsMac='' instead of LampsMac='null'.
     */
    public String getMac() {
        if (TextUtils.isEmpty(Mac)) {
            Mac = "";
        }
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public int getIsWeather() {
        return IsWeather;
    }

    public void setIsWeather(int isWeather) {
        IsWeather = isWeather;
    }

    /**
     * Returns "" for a null or empty ProType but leaves the field as it is, so toString still
     * prints null if it was never set.
     */
    public String getProType() {
        if (TextUtils.isEmpty(ProType)) {
            return "";
        }
        return ProType;
    }

    public void setProType(String proType) {
        ProType = proType;
    }


    public String getMcuVersion() {
        return McuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        McuVersion = mcuVersion;
    }

    public String getBtVersion() {
        return BtVersion;
    }

    public void setBtVersion(String btVersion) {
        BtVersion = btVersion;
    }

    public boolean isNewCollectCheck() {
        return isNewCollectCheck;
    }

    public void setNewCollectCheck(boolean newCollectCheck) {
        isNewCollectCheck = newCollectCheck;
    }

    public void setLampState(int lampState) {
        LampState = lampState;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isCollectSelect() {
        return collectSelect;
    }

    public void setCollectSelect(boolean collectSelect) {
        this.collectSelect = collectSelect;
    }

    public int getLampOnline() {
        return LampOnline;
    }


    public void setLampOnline(int lampOnline) {
        LampOnline = lampOnline;
    }


    public int getLampState() {
        return LampState;
    }

    public int getOTA() {
        return OTA;
    }

    public void setOTA(int OTA) {
        this.OTA = OTA;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isSmartSelect() {
        return smartSelect;
    }

    public void setSmartSelect(boolean smartSelect) {
        this.smartSelect = smartSelect;
    }


    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    /**
     * Same null-to-"" rule as getProType; the stored AddTime is left untouched.
     */
    public String getAddTime() {
        if (TextUtils.isEmpty(AddTime)) {
            return "";
        }
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    /**
     * Same null-to-"" rule; the field itself is not changed.
     */
    public String getLampFamily() {
        if (TextUtils.isEmpty(LampFamily)) {
            return "";
        }
        return LampFamily;
    }

    public void setLampFamily(String lampFamily) {
        LampFamily = lampFamily;
    }

    public String getBtDate() {
        return BtDate;
    }

    public void setBtDate(String btDate) {
        BtDate = btDate;
    }

    String BtDate;

    /**
     * Same null-to-"" rule; the field itself is not changed.
     */
    public String getVoiceVersion() {
        if (TextUtils.isEmpty(VoiceVersion)) {
            return "";
        }
        return VoiceVersion;
    }

    public void setVoiceVersion(String voiceVersion) {
        VoiceVersion = voiceVersion;
    }

    /**
     * 场景
     */
    private ScenesLamp scenesLamp;
    /**
     * app效果
     */
    private AppScenesLamp appScenesLamp;

    /**
     * Creates and stores an empty ScenesLamp when none is set, so this getter cannot return null,
     * even after setScenesLamp(null). clone depends on this when it clones the scene.
     */
    public ScenesLamp getScenesLamp() {
        if (scenesLamp == null) {
            scenesLamp = new ScenesLamp();
        }
        return scenesLamp;
    }

    public void setScenesLamp(ScenesLamp scenesLamp) {
        this.scenesLamp = scenesLamp;
    }

    /**
     * Same lazy creation as getScenesLamp: a null field is replaced by a new AppScenesLamp and
     * kept, so the result is never null.
     */
    public AppScenesLamp getAppScenesLamp() {
        if (appScenesLamp == null) {
            appScenesLamp = new AppScenesLamp();
        }
        return appScenesLamp;
    }

    public void setAppScenesLamp(AppScenesLamp appScenesLamp) {
        this.appScenesLamp = appScenesLamp;
    }

    @Override
    public VoiceLampInfo clone() {
        VoiceLampInfo o = null;
        try {
            o = (VoiceLampInfo) super.clone();
            o.scenesLamp = o.getScenesLamp().clone();
            o.appScenesLamp = o.getAppScenesLamp().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Writes this object to an in-memory byte array and reads it back, which yields a copy sharing
     * no objects with the original, nested scenes included. Fields are copied as they are without
     * going through the getters, so null scenes stay null. Any exception, such as a
     * NotSerializableException from a field's type, is printed and null is returned. The result is
     * typed Object, so callers must cast it.
     */
    public Object deepCopy() {
        try {
            //将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(this);


            //最后就是同样的，将字节数组输入流转化为对象
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "LampInfo{" +
                "LampsID='" + LampID + '\'' +
                ", LampsSignCode='" + SignCode + '\'' +
                ", LampsName='" + Name + '\'' +
                ", LampsMac='" + Mac + '\'' +
                ", DeviceType=" + IsWeather +
                ", LampType='" + ProType + '\'' +
                ", LampsXValue='" + McuVersion + '\'' +
                ", LampsYValue='" + BtVersion + '\'' +
                ", LampState=" + LampState +
                ", LampOnline=" + LampOnline +
                ", OTA=" + OTA +
                ", LampsSortID=" + IndexID +
                ", AddTime='" + AddTime + '\'' +
                ", LampModelID='" + LampFamily + '\'' +
                ", LampFamily='" + VoiceVersion + '\'' +
                ", LampOnOrOff=" + LampOnOrOff +
                ", LampControlID='" + LampControlID + '\'' +
                ", LampModel='" + LampModel + '\'' +
                ", LampRole=" + LampRole +
                ", IsRoleModify=" + IsRoleModify +
                ", isNewCollectCheck=" + isNewCollectCheck +
                ", collectSelect=" + collectSelect +
                ", rssi=" + rssi +
                ", isCheck=" + isCheck +
                ", smartSelect=" + smartSelect +
                ", smartTrigger=" + smartTrigger +
                ", guideIndex=" + guideIndex +
                ", sceneModeId='" + BtDate + '\'' +
                ", scenesLamp=" + scenesLamp +
                ", appScenesLamp=" + appScenesLamp +
                ", LampsEffectID='" + LampsEffectID + '\'' +
                '}';
    }
}
