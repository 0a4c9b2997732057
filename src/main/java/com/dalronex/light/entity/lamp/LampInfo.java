/*
 * Carries one lamp's record as a mutable bean: identity and naming strings, numeric status codes,
 * location strings, per-screen selection flags, scene-editing objects and two effect lists, all
 * reached through plain getters and setters. Some string getters turn null or empty into "". The
 * two scene getters create their object on first read, so those reads never yield null. There are
 * two ways to copy a lamp. clone() makes a shallow copy and then swaps in copies of both scene
 * objects, while deepCopy() round-trips the whole object graph through Java serialization. The
 * three quickDevice overrides give the QuickDevice base its values straight from the raw fields.
 */
package com.dalronex.light.entity.lamp;

import android.text.TextUtils;

import com.dalronex.light.entity.QuickDevice;
import com.dalronex.light.entity.scenes.AppScenesLamp;
import com.dalronex.light.entity.scenes.ScenesLamp;
import com.dalronex.light.entity.speaker.SpeakerModeBean;
import com.dalronex.light.model.LightModelInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Most fields are package-private, so classes in this package can read and write them directly and
 * skip the normalizing getters below. Because the class is Serializable, every field value it
 * reaches, including list elements and scene objects, must itself be serializable for deepCopy()
 * to succeed.
 */
public class LampInfo extends QuickDevice implements Serializable, Cloneable {
    int BTIs5G;
    String LampEleLevel;
    int LampEnv;
    private int SceneDeviceType;
    private String inCollectId;
    int LampRole;
    private int IsRoleModify;
    String LampControlID;
    int LampOnOrOff;
    private String LampModel;
    int IndexID;
    String LampsEffectID;//音乐灯效Id
    private int guideIndex;
    boolean smartTrigger;//是否为智能联动页面的控制
    String LampsID;
    String LampsSignCode;
    String LampsName;
    String LampsMac;
    boolean IsCollect;
    int DeviceType;
    String LampType;
    String Lat;
    String Lon;

    int IsGateway;
    int oneKeyNum;
    /**
     * Starts at 2 rather than Java's default 0, so a lamp built without server data reads as idle
     * and online instead of holding a code outside the three listed.
     */
    int LampState = 2;//1为忙碌状态，枪灯编辑中，2为空闲，在线，3为断线离线.
    int LampOnline;
    int OTA;//0，非升级；1、升级中；2，升级失败；3，升级成功
    int IsHome;
    int LampsSortID;
    String AddTime;
    String LampModelID;
    String LampFamily;
    private boolean lowPower;//低电量
    /**
     * Defaults to true, while every other boolean field here starts false; it changes only through
     * setFirstSync.
     */
    private boolean firstSync = true;

    public String getLampEleLevel() {
        return LampEleLevel;
    }

    public void setLampEleLevel(String lampEleLevel) {
        LampEleLevel = lampEleLevel;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public boolean isFirstSync() {
        return firstSync;
    }

    public void setFirstSync(boolean firstSync) {
        this.firstSync = firstSync;
    }

    /**
     * Starts as an empty list, so the getter returns non-null until a caller passes null to the
     * setter. The setter keeps the caller's own list, so later changes to that list show through
     * here.
     */
    private ArrayList<SpeakerModeBean> listVoiceMode = new ArrayList<>();//音乐灯效

    public ArrayList<SpeakerModeBean> getListVoiceMode() {
        return listVoiceMode;
    }

    public void setListVoiceMode(ArrayList<SpeakerModeBean> listVoiceMode) {
        this.listVoiceMode = listVoiceMode;
    }

    /**
     * Follows the same rules as listVoiceMode: it starts empty, the setter keeps the passed
     * reference, and clone() leaves the copy pointing at the same list.
     */
    private ArrayList<LightModelInfo> listModes = new ArrayList<>();//光效

    public ArrayList<LightModelInfo> getListModes() {
        return listModes;
    }

    public void setListModes(ArrayList<LightModelInfo> listModes) {
        this.listModes = listModes;
    }

    public int getOneKeyNum() {
        return oneKeyNum;
    }

    public void setOneKeyNum(int oneKeyNum) {
        this.oneKeyNum = oneKeyNum;
    }

    private int rssi;
    boolean isNewCollectCheck;//灯控制界面的收藏
    boolean collectSelect;//收藏选择状态
    private boolean isCheck;//用于各种选择场景
    boolean smartSelect;
    private String sceneModeId;
    /**
     * When this is null, getScenesLamp() replaces it with a new object on first read; clone()
     * relies on that to always have an object to copy.
     */
    private ScenesLamp scenesLamp;//用于场景编辑
    private AppScenesLamp appScenesLamp;//用于场景编辑

    private boolean lampTypeSelect;//灯详情页面控制区域

    public boolean isLampTypeSelect() {
        return lampTypeSelect;
    }

    public void setLampTypeSelect(boolean lampTypeSelect) {
        this.lampTypeSelect = lampTypeSelect;
    }

    public int getBTIs5G() {
        return BTIs5G;
    }

    public void setBTIs5G(int BTIs5G) {
        this.BTIs5G = BTIs5G;
    }

    public int getLampEnv() {
        return LampEnv;
    }

    public void setLampEnv(int lampEnv) {
        LampEnv = lampEnv;
    }

    public String getInCollectId() {
        return inCollectId;
    }

    public void setInCollectId(String inCollectId) {
        this.inCollectId = inCollectId;
    }


    public int getSceneDeviceType() {
        return SceneDeviceType;
    }

    public void setSceneDeviceType(int sceneDeviceType) {
        SceneDeviceType = sceneDeviceType;
    }

    public int getLampRole() {
        return LampRole;
    }

    public void setLampRole(int lampRole) {
        LampRole = lampRole;
    }

    public int getIsRoleModify() {
        return IsRoleModify;
    }

    public void setIsRoleModify(int isRoleModify) {
        IsRoleModify = isRoleModify;
    }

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

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    public String getLampsEffectID() {
        return LampsEffectID;
    }

    public void setLampsEffectID(String lampsEffectID) {
        LampsEffectID = lampsEffectID;
    }

    public int getGuideIndex() {
        return guideIndex;
    }

    public void setGuideIndex(int guideIndex) {
        this.guideIndex = guideIndex;
    }

    public boolean isSmartTrigger() {
        return smartTrigger;
    }

    public void setSmartTrigger(boolean smartTrigger) {
        this.smartTrigger = smartTrigger;
    }

    public String getLampsID() {
        return LampsID;
    }

    public void setLampsID(String lampsID) {
        LampsID = lampsID;
    }

    public String getLampsSignCode() {
        return LampsSignCode;
    }

    public void setLampsSignCode(String lampsSignCode) {
        LampsSignCode = lampsSignCode;
    }

    public String getLampsName() {
        return LampsName;
    }

    public void setLampsName(String lampsName) {
        LampsName = lampsName;
    }

    /**
     * Unlike the other string getters, this one writes "" back into the field. After the first
     * call, direct field reads and toString() see LampsMac='' instead of null.
     */
    public String getLampsMac() {
        if (TextUtils.isEmpty(LampsMac)) {
            LampsMac = "";
        }
        return LampsMac;
    }

    public void setLampsMac(String lampsMac) {
        LampsMac = lampsMac;
    }

    public boolean isCollect() {
        return IsCollect;
    }

    public void setCollect(boolean collect) {
        IsCollect = collect;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    /**
     * Returns "" for null or empty without storing it, so the field itself stays null.
     */
    public String getLampType() {
        if (TextUtils.isEmpty(LampType)) {
            return "";
        }
        return LampType;
    }

    public void setLampType(String lampType) {
        LampType = lampType;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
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

    /**
     * Returns the raw int despite the is-prefix, so callers compare it to a code rather than treat
     * it as a boolean.
     */
    public int isHome() {
        return IsHome;
    }

    public void setHome(int home) {
        IsHome = home;
    }

    public int getLampsSortID() {
        return LampsSortID;
    }

    public void setLampsSortID(int lampsSortID) {
        LampsSortID = lampsSortID;
    }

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
     * Normalizes null or empty to "" on read only, the same as getAddTime() and getLampFamily();
     * the field is left unchanged.
     */
    public String getLampModelID() {
        if (TextUtils.isEmpty(LampModelID)) {
            return "";
        }
        return LampModelID;
    }

    public void setLampModelID(String lampModelID) {
        LampModelID = lampModelID;
    }

    public String getSceneModeId() {
        return sceneModeId;
    }

    public void setSceneModeId(String sceneModeId) {
        this.sceneModeId = sceneModeId;
    }

    public String getLampFamily() {
        if (TextUtils.isEmpty(LampFamily)) {
            return "";
        }
        return LampFamily;
    }

    public void setLampFamily(String lampFamily) {
        LampFamily = lampFamily;
    }

    /**
     * Creates an empty ScenesLamp when none is held, so scene-editing callers can chain calls
     * without a null check. Passing null to setScenesLamp resets it, and the next read builds a
     * fresh one.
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
     * Uses the same lazy creation as getScenesLamp(), for the AppScenesLamp kept beside it.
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

    /**
     * super.clone() copies every field by reference, so strings, both lists and the scene objects
     * start out shared. The two lines after it replace only the scene objects with their own
     * clones. Because they go through the getters, a source with null scene objects yields a clone
     * holding new empty ones, while the source keeps its nulls. On CloneNotSupportedException the
     * trace is printed and null is returned.
     */
    @Override
    public LampInfo clone() {
        LampInfo clone = null;
        try {
            clone = (LampInfo) super.clone();
            clone.scenesLamp = clone.getScenesLamp().clone();
            clone.appScenesLamp = clone.getAppScenesLamp().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Copies the full object graph by writing this instance to an in-memory byte stream and
     * reading it back. Lists, their elements and scene objects all become separate objects, and
     * null scene objects stay null. Any failure, such as a field value that is not serializable,
     * is printed and becomes a null return. The result is typed Object, so callers cast it to
     * LampInfo. Fields of QuickDevice are carried over only if QuickDevice is serializable;
     * otherwise Java rebuilds that part through its no-argument constructor.
     */
    public Object deepCopy() {
        try {
            // 写入字节流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            // 分配内存，写入原始对象，生成新对象
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            // 返回生成的新对象
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prints raw fields rather than getters, so a null LampType or unset scenesLamp shows as null.
     * Lat is printed as LampsXValue, Lon as LampsYValue and oneKeyNum as IsGatewayDevice. The two
     * lists and fields such as BTIs5G, LampEleLevel, lowPower and firstSync are left out.
     */
    @Override
    public String toString() {
        return "LampInfo{" +
                "LampsID='" + LampsID + '\'' +
                ", LampsSignCode='" + LampsSignCode + '\'' +
                ", LampsName='" + LampsName + '\'' +
                ", LampsMac='" + LampsMac + '\'' +
                ", IsCollect=" + IsCollect +
                ", DeviceType=" + DeviceType +
                ", LampType='" + LampType + '\'' +
                ", LampsXValue='" + Lat + '\'' +
                ", LampsYValue='" + Lon + '\'' +
                ", IsGateway=" + IsGateway +
                ", IsGatewayDevice=" + oneKeyNum +
                ", LampState=" + LampState +
                ", LampOnline=" + LampOnline +
                ", OTA=" + OTA +
                ", IsHome=" + IsHome +
                ", LampsSortID=" + LampsSortID +
                ", AddTime='" + AddTime + '\'' +
                ", LampModelID='" + LampModelID + '\'' +
                ", LampFamily='" + LampFamily + '\'' +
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
                ", sceneModeId='" + sceneModeId + '\'' +
                ", scenesLamp=" + scenesLamp +
                ", appScenesLamp=" + appScenesLamp +
                ", IndexID=" + IndexID +
                ", LampsEffectID='" + LampsEffectID + '\'' +
                '}';
    }

    /**
     * These three overrides answer QuickDevice from the raw fields LampsID, LampType and AddTime,
     * without the empty-string handling of the matching getters, so each can return null.
     */
    @Override
    public String quickDeviceId() {
        return LampsID;
    }

    @Override
    public String quickDeviceType() {
        return LampType;
    }

    @Override
    public String quickDeviceAddTime() {
        return AddTime;
    }
}
