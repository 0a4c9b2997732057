/*
 * Holds one group record as a plain serializable bean. It carries identity and name strings,
 * integer status codes, role and share settings, location and weather values, and gateway fields.
 * It also holds arrays or lists of child records such as collects, timing parameters, scenes,
 * deleted-lamp records and delete codes. Apart from toString, every method gets or sets its own
 * field, and no method calls another. Several collection getters return an empty value instead of
 * null, and most of them also store it. Some fields are reachable through two getter and setter
 * pairs that share one field.
 */
package com.dalronex.light.model;

import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Java serialization of an instance also writes every non-null referenced array, list and child
 * object, so their types have to be serializable whenever such a field is filled, or writing fails
 * with NotSerializableException.
 */
public class GroupInfo implements Serializable {
    private String AreaId;
    private String GroupID;
    private String GroupPrefix;
    private String GroupName;
    private String GroupDescirbe;
    private String GroupSecrekey;
    private int GroupState;
    private int GroupLampsCount;
    private int GroupLightStatus;
    private int GroupCDS;
    private Collect[] Collects;
    private boolean isSelected;
    private boolean isConnected;
    /**
     * Starts as an empty string rather than null, but setGroupReportTime accepts null, so readers
     * cannot count on a non-null value once the setter has run.
     */
    private String GroupReportTime = "";
    private int GroupIsOnline;
    private int GroupPowerStatus;
    private int Role_IsAllPass;
    /**
     * Same as GroupReportTime: empty by default, but the setter can still store null.
     */
    private String Role_Content = "";
    private boolean shareCheck;

    private int Weather;
    private String WeatherTime;
    private String LampsGroup_Country;
    private String LampsGroup_City;
    private String LampsGroup_Lon;
    private String LampsGroup_Lat;
    private int UsingEleState;

    public int getUsingEleState() {
        return UsingEleState;
    }

    public void setUsingEleState(int usingEleState) {
        UsingEleState = usingEleState;
    }

    private AutoTimingParam[] Smarts;
    private UserScenes[] Scenes;
    private SyncScene Sync;

    /**
     * Creates and stores a SyncScene on the first read while the field is null, so repeated calls
     * return the same object and changes made through it stay on this group; after setSync(null)
     * the next call creates a fresh one.
     */
    public SyncScene getSync() {
        if (Sync == null) {
            Sync = new SyncScene();
        }
        return Sync;
    }

    public void setSync(SyncScene sync) {
        Sync = sync;
    }

    private ArrayList<String> typeList;

    /**
     * Like getSync, replaces a null list with a new empty ArrayList kept in the field, so items
     * added to the returned list become part of this object.
     */
    public ArrayList<String> getTypeList() {
        if (typeList == null) typeList = new ArrayList<>();
        return typeList;
    }

    public void setTypeList(ArrayList<String> typeList) {
        this.typeList = typeList;
    }

    public int getWeather() {
        return Weather;
    }

    public void setWeather(int weather) {
        Weather = weather;
    }

    public String getWeatherTime() {
        return WeatherTime;
    }

    public void setWeatherTime(String weatherTime) {
        WeatherTime = weatherTime;
    }

    /**
     * Stores a zero-length array in place of null so loops over the result need no null check; a
     * null passed to setDelLamps is replaced again on the next read.
     */
    public RecordDeleteBean[] getDelLamps() {
        if (DelLamps == null) DelLamps = new RecordDeleteBean[0];
        return DelLamps;
    }

    public void setDelLamps(RecordDeleteBean[] delLamps) {
        DelLamps = delLamps;
    }

    private RecordDeleteBean[] DelLamps;

    private String GatewayBluetooth;

    private String GatewaySignCode;

    private String GatewayVersion;

    private String GatewayNumber;

    public int getBTIs5G() {
        return BTIs5G;
    }

    public void setBTIs5G(int BTIs5G) {
        this.BTIs5G = BTIs5G;
    }

    private int BTIs5G;

    public String getLampsGroup_Timezone() {
        return LampsGroup_Timezone;
    }

    public void setLampsGroup_Timezone(String lampsGroup_Timezone) {
        LampsGroup_Timezone = lampsGroup_Timezone;
    }

    private String LampsGroup_Timezone;
    private int IsShare;

    public int getIsShare() {
        return IsShare;
    }

    public void setIsShare(int isShare) {
        IsShare = isShare;
    }

    /**
     * Starts as an empty list, and both the setter and the getter replace null, so getDeleteCodes
     * never returns null even if the field is nulled by a path other than the setter.
     */
    private List<String> deleteCodes = new ArrayList<>();

    public List<String> getDeleteCodes() {
        if (deleteCodes == null) {
            deleteCodes = new ArrayList<>();
        }
        return deleteCodes;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * up here; a null argument becomes a new empty list.
     */
    public void setDeleteCodes(List<String> deleteCodes) {
        if (deleteCodes != null) {
            this.deleteCodes = deleteCodes;
        } else {
            this.deleteCodes = new ArrayList<>();
        }
    }

    private int IsSameTime;

    public int getIsSameTime() {
        return IsSameTime;
    }

    public void setIsSameTime(int isSameTime) {
        IsSameTime = isSameTime;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getGroupId() {
        return GroupID;
    }

    public void setGroupId(String groupId) {
        GroupID = groupId;
    }

    public String getGroupPrefix() {
        return GroupPrefix;
    }

    public void setGroupPrefix(String groupPrefix) {
        GroupPrefix = groupPrefix;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    /**
     * getGroupDescribe and getGroupDescirbe, with their setters, all read or write the one
     * GroupDescirbe field, so a value set through either pair is seen through both.
     */
    public String getGroupDescribe() {
        return GroupDescirbe;
    }

    public void setGroupDescribe(String groupDescribe) {
        GroupDescirbe = groupDescribe;
    }

    /**
     * getGroupSecrecy and getGroupSecrekey, with their setters, share the GroupSecrekey field in
     * the same way.
     */
    public String getGroupSecrecy() {
        return GroupSecrekey;
    }

    public void setGroupSecrecy(String groupSecrecy) {
        GroupSecrekey = groupSecrecy;
    }

    public int getGroupState() {
        return GroupState;
    }

    public void setGroupState(int groupState) {
        GroupState = groupState;
    }

    public int getGroupLampsCount() {
        return GroupLampsCount;
    }

    public void setGroupLampsCount(int groupLampsCount) {
        GroupLampsCount = groupLampsCount;
    }

    public int getGroupLightStatus() {
        return GroupLightStatus;
    }

    public void setGroupLightStatus(int groupLightStatus) {
        GroupLightStatus = groupLightStatus;
    }

    /**
     * getGroupCds/setGroupCds and getGroupCDS/setGroupCDS all work on the single GroupCDS field.
     */
    public int getGroupCds() {
        return GroupCDS;
    }

    public void setGroupCds(int groupCds) {
        GroupCDS = groupCds;
    }

    /**
     * Stores a zero-length array when Collects is null; toString reads the field directly, so a
     * group whose collects were never set prints Collects=null there until this getter has run
     * once.
     */
    public Collect[] getCollects() {
        if (Collects == null) {
            Collects = new Collect[0];
        }
        return Collects;
    }

    public void setCollects(Collect[] collects) {
        Collects = collects;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public int getGroupCDS() {
        return GroupCDS;
    }

    public void setGroupCDS(int groupCDS) {
        GroupCDS = groupCDS;
    }

    public String getGroupReportTime() {
        return GroupReportTime;
    }

    public void setGroupReportTime(String groupReportTime) {
        GroupReportTime = groupReportTime;
    }

    /**
     * Unlike getScenes, the empty array returned for a null Smarts is not stored: each call makes
     * a new zero-length array and the field stays null, which toString then prints as
     * AutoTimings=null.
     */
    public AutoTimingParam[] getSmarts() {
        return Smarts == null ? new AutoTimingParam[0] : Smarts;
    }

    public void setSmarts(AutoTimingParam[] smarts) {
        Smarts = smarts;
    }

    /**
     * Stores a zero-length array in place of null, as getCollects and getDelLamps do.
     */
    public UserScenes[] getScenes() {
        if (Scenes == null) Scenes = new UserScenes[0];
        return Scenes;
    }

    public void setScenes(UserScenes[] scenes) {
        Scenes = scenes;
    }

    public String getGroupDescirbe() {
        return GroupDescirbe;
    }

    public void setGroupDescirbe(String groupDescirbe) {
        GroupDescirbe = groupDescirbe;
    }

    public String getGroupSecrekey() {
        return GroupSecrekey;
    }

    public void setGroupSecrekey(String groupSecrekey) {
        GroupSecrekey = groupSecrekey;
    }

    public int getGroupIsOnline() {
        return GroupIsOnline;
    }

    public void setGroupIsOnline(int groupIsOnline) {
        GroupIsOnline = groupIsOnline;
    }

    public int getGroupPowerStatus() {
        return GroupPowerStatus;
    }

    public void setGroupPowerStatus(int groupPowerStatus) {
        GroupPowerStatus = groupPowerStatus;
    }

    public int getRole_IsAllPass() {
        return Role_IsAllPass;
    }

    public void setRole_IsAllPass(int role_IsAllPass) {
        Role_IsAllPass = role_IsAllPass;
    }

    public String getRole_Content() {
        return Role_Content;
    }

    public void setRole_Content(String role_Content) {
        Role_Content = role_Content;
    }

    public boolean isShareCheck() {
        return shareCheck;
    }

    public void setShareCheck(boolean shareCheck) {
        this.shareCheck = shareCheck;
    }

    public String getLampsGroup_Country() {
        return LampsGroup_Country;
    }

    public void setLampsGroup_Country(String lampsGroup_Country) {
        LampsGroup_Country = lampsGroup_Country;
    }

    public String getLampsGroup_City() {
        return LampsGroup_City;
    }

    public void setLampsGroup_City(String lampsGroup_City) {
        LampsGroup_City = lampsGroup_City;
    }

    public String getLampsGroup_Lon() {
        return LampsGroup_Lon;
    }

    public void setLampsGroup_Lon(String lampsGroup_Lon) {
        LampsGroup_Lon = lampsGroup_Lon;
    }

    public String getLampsGroup_Lat() {
        return LampsGroup_Lat;
    }

    public void setLampsGroup_Lat(String lampsGroup_Lat) {
        LampsGroup_Lat = lampsGroup_Lat;
    }

    private boolean isChartHome;

    public boolean isChartHome() {
        return isChartHome;
    }

    public void setChartHome(boolean chartHome) {
        isChartHome = chartHome;
    }


    public String getGatewayBluetooth() {
        return GatewayBluetooth;
    }

    public void setGatewayBluetooth(String gatewayBluetooth) {
        GatewayBluetooth = gatewayBluetooth;
    }

    public String getGatewaySignCode() {
        return GatewaySignCode;
    }

    public void setGatewaySignCode(String gatewaySignCode) {
        GatewaySignCode = gatewaySignCode;
    }

    public String getGatewayVersion() {
        return GatewayVersion;
    }

    public void setGatewayVersion(String gatewayVersion) {
        GatewayVersion = gatewayVersion;
    }

    public String getGatewayNumber() {
        return GatewayNumber;
    }

    public void setGatewayNumber(String gatewayNumber) {
        GatewayNumber = gatewayNumber;
    }

    private String LampsGroup_CollectSignCode;

    public String getLampsGroup_CollectSignCode() {
        return LampsGroup_CollectSignCode;
    }

    public void setLampsGroup_CollectSignCode(String lampsGroup_CollectSignCode) {
        LampsGroup_CollectSignCode = lampsGroup_CollectSignCode;
    }

    @Override
    public String toString() {
        // Reads fields directly, so the getters' empty defaults are not applied. It covers AreaId
        // through shareCheck plus Smarts, under the label AutoTimings, and leaves out the other
        // fields, such as weather, location, gateway, scenes, sync, share and delete data.
        return "GroupInfo{" +
                "AreaId='" + AreaId + '\'' +
                ", GroupID='" + GroupID + '\'' +
                ", GroupPrefix='" + GroupPrefix + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GroupDescirbe='" + GroupDescirbe + '\'' +
                ", GroupSecrekey='" + GroupSecrekey + '\'' +
                ", GroupState=" + GroupState +
                ", GroupLampsCount=" + GroupLampsCount +
                ", GroupLightStatus=" + GroupLightStatus +
                ", GroupCDS=" + GroupCDS +
                ", Collects=" + Arrays.toString(Collects) +
                ", isSelected=" + isSelected +
                ", isConnected=" + isConnected +
                ", GroupReportTime='" + GroupReportTime + '\'' +
                ", GroupIsOnline=" + GroupIsOnline +
                ", GroupPowerStatus=" + GroupPowerStatus +
                ", Role_IsAllPass=" + Role_IsAllPass +
                ", Role_Content=" + Role_Content +
                ", shareCheck=" + shareCheck +
                ", AutoTimings=" + Arrays.toString(Smarts) +
                '}';
    }
}
