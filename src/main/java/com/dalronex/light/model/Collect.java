/*
 * Carries one collected item's identifiers, names, pictures, on/off and power values, scene and
 * timing data, sort order and UI selection flags, and is serialisable for passing between
 * components. Access goes through getter and setter pairs. A few of the getters replace a null
 * with an empty string or empty array and store that value, so later reads see the stored value.
 * The boolean selection flags start false and change through their setters or through direct
 * access from the package.
 */
package com.dalronex.light.model;

import java.io.Serializable;

/**
 * Fields without a modifier are package-private. Other classes in com.dalronex.light.model can read
 * and write them directly, which skips the null defaults that some getters apply.
 */
public class Collect implements Serializable {
    String CollectID;
    String CollectSignCode;
    String CollectName;
    int CollectLightOnOff;
    int CollectLampsCount;
    String CompositeID;
    /**
     * The field shares its name with its getter isGroupAdd(), while the setter is named
     * setGroupAdd.
     */
    boolean isGroupAdd;
    boolean smartSelect;
    boolean smartTrigger;
    int CollectSortID;//排序ID
    int CollectDeviceType;

    String OpenPic;
    String ClosePic;
    String IconID;
    /**
     * Content is the only private field in this first block, so other model classes reach it only
     * through getContent and setContent, unlike its neighbours.
     */
    private String Content;
    int CollectPowerStatus;//能量包状态值
    int SceneType;
    String LightDuration;//亮光时长
    String CloseTime;
    int SystemNumber;
    String SystemSceneID;
    public int getModelLight() {
        return ModelLight;
    }

    public void setModelLight(int modelLight) {
        ModelLight = modelLight;
    }

    public int getNewIndexID() {
        return NewIndexID;
    }

    public void setNewIndexID(int newIndexID) {
        NewIndexID = newIndexID;
    }

    int ModelLight;
    int NewIndexID;
    public String getBackGroudID() {
        return BackGroudID;
    }

    public void setBackGroudID(String backGroudID) {
        BackGroudID = backGroudID;
    }

    String BackGroudID;

    public String getIconID() {
        return IconID;
    }

    public void setIconID(String iconID) {
        IconID = iconID;
    }

    public String getCompositeID() {
        return CompositeID;
    }

    public void setCompositeID(String compositeID) {
        CompositeID = compositeID;
    }

    /**
     * Private, unlike most fields here, so even classes in the same package go through
     * getSceneClass and setSceneClass.
     */
    private int sceneClass;

    public int getSceneClass() {
        return sceneClass;
    }

    public void setSceneClass(int sceneClass) {
        this.sceneClass = sceneClass;
    }

    public String getFrenchName() {
        return FrenchName;
    }

    public void setFrenchName(String frenchName) {
        FrenchName = frenchName;
    }

    String FrenchName;//法文名字

    /**
     * Private UI selection flag that starts false.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTimingID() {
        return TimingID;
    }

    public void setTimingID(String timingID) {
        TimingID = timingID;
    }

    String TimingID;
    /**
     * Starts at 1 rather than 0, so an object created without a push value reports 1 from
     * getIsPush.
     */
    int IsPush = 1;

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    String EnglishName;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getCollectPowerStatus() {
        return CollectPowerStatus;
    }

    public void setCollectPowerStatus(int collectPowerStatus) {
        CollectPowerStatus = collectPowerStatus;
    }

    public int getSceneType() {
        return SceneType;
    }

    public void setSceneType(int sceneType) {
        SceneType = sceneType;
    }

    public String getLightDuration() {
        return LightDuration;
    }

    public void setLightDuration(String lightDuration) {
        LightDuration = lightDuration;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(String closeTime) {
        CloseTime = closeTime;
    }

    public String getSystemSceneID() {
        // Replaces null with "" and keeps it, so the field is non-null after the first read. A
        // package class reading the field directly before that read still sees null.
        if (SystemSceneID == null) {
            SystemSceneID = "";
        }
        return SystemSceneID;
    }

    public void setSystemSceneID(String systemSceneID) {
        SystemSceneID = systemSceneID;
    }

    public int getSystemNumber() {
        return SystemNumber;
    }

    public void setSystemNumber(int systemNumber) {
        SystemNumber = systemNumber;
    }

    public int getIsPush() {
        return IsPush;
    }

    public void setIsPush(int isPush) {
        IsPush = isPush;
    }

    String AddTime;//创建时间

    public String[] getLampSignCode() {
        // A null array is replaced by a stored empty array, so loops over the result need no null
        // check. The returned array is the field itself, so writing its elements changes this
        // object.
        if (LampSignCode == null) {
            LampSignCode = new String[]{};
        }
        return LampSignCode;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show
     * through getLampSignCode.
     */
    public void setLampSignCode(String[] lampSignCode) {
        LampSignCode = lampSignCode;
    }

    String[] LampSignCode;

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getCollectSortID() {
        return CollectSortID;
    }

    public void setCollectSortID(int collectSortID) {
        CollectSortID = collectSortID;
    }

    public boolean isSmartTrigger() {
        return smartTrigger;
    }

    public void setSmartTrigger(boolean smartTrigger) {
        this.smartTrigger = smartTrigger;
    }

    public boolean isSmartSelect() {
        return smartSelect;
    }

    public void setSmartSelect(boolean smartSelect) {
        this.smartSelect = smartSelect;
    }

    public String getCollectName() {
        return CollectName;
    }

    public void setCollectName(String collectName) {
        CollectName = collectName;
    }

    public String getCollectSignCode() {
        // Same lazy null-to-"" replacement as getSystemSceneID; the stored value changes on the
        // first read.
        if (CollectSignCode == null) {
            CollectSignCode = "";
        }
        return CollectSignCode;
    }

    public void setCollectSignCode(String collectSignCode) {
        CollectSignCode = collectSignCode;
    }

    public String getCollectID() {
        // Same lazy null-to-"" replacement, so an unset ID compares equal to "" after any read.
        if (CollectID == null) {
            CollectID = "";
        }
        return CollectID;
    }

    public void setCollectID(String collectID) {
        CollectID = collectID;
    }

    public int getCollectLightOnOff() {
        return CollectLightOnOff;
    }

    public void setCollectLightOnOff(int collectLightOnOff) {
        CollectLightOnOff = collectLightOnOff;
    }

    /**
     * Returns the field named isGroupAdd; the bean property name derived from this pair is
     * groupAdd.
     */
    public boolean isGroupAdd() {
        return isGroupAdd;
    }

    public void setGroupAdd(boolean groupAdd) {
        isGroupAdd = groupAdd;
    }

    public int getCollectLampsCount() {
        return CollectLampsCount;
    }

    public void setCollectLampsCount(int collectLampsCount) {
        CollectLampsCount = collectLampsCount;
    }

    public int getCollectDeviceType() {
        return CollectDeviceType;
    }

    public void setCollectDeviceType(int collectDeviceType) {
        CollectDeviceType = collectDeviceType;
    }

    @Override
    public String toString() {
        // Lists only the identity, name, on/off, count, flag, sort and device-type fields.
        // Pictures, other-language names, timing, scene and lamp codes are left out. Fields are
        // printed raw, so an unread CollectID shows as null here but as "" from getCollectID.
        return "Collect{" +
                "CollectID='" + CollectID + '\'' +
                ", CollectSignCode='" + CollectSignCode + '\'' +
                ", CollectName='" + CollectName + '\'' +
                ", CollectLightOnOff=" + CollectLightOnOff +
                ", CollectLampsCount=" + CollectLampsCount +
                ", isGroupAdd=" + isGroupAdd +
                ", smartSelect=" + smartSelect +
                ", smartTrigger=" + smartTrigger +
                ", CollectSortID=" + CollectSortID +
                ", CollectDeviceType=" + CollectDeviceType +
                '}';
    }
}
