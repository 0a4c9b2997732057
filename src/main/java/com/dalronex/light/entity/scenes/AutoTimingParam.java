/*
 * Carries the parameters for creating or updating one timer; the field meanings are listed in the
 * class comment. The fields cover identifiers, name, time digits, weekday list, validity state and
 * index, and the sign codes of the timer, its scenes, its lamps and its applies. They also cover
 * display ids, durations and the adding user and time. Getters return fields unchanged, except the
 * scene and lamp sign-code arrays, which become stored empty arrays when null. NewIndexID is held
 * apart from IndexID, and toString prints a subset of fields for logs.
 */
package com.dalronex.light.entity.scenes;

import java.io.Serializable;
import java.util.Arrays;

public class AutoTimingParam implements Serializable {
    /**
     * _id : 使用默认
     * TimingID : 定时器唯一ID  不可修改
     * GroupID : 本地手机设备唯一 ID  不可修改
     * Name : 定时名称
     * Time : 183000   （6 点 30 开指令）
     * Week : 1,2,3,4,5,6,7   (周一到周日   0或者2 每天都执行)
     * State : 1  (0 无效、1 有效)
     * IndexID : 1
     * TimingSignCode : 6C72
     * LampsState : 1
     * SceneSignCode :   灯或场景的索引码
     * LampSignCode : 6C72
     * BackGroudID : 0
     * IconID : 0
     * CompositeID : 0           //必填
     * LampsDuration : 1   (1-255)
     * SceneDuration : 0
     * AddUser : GUEST
     */
    String _id;
    String TimingID;
    String GroupID;
    String Name;
    String Time;
    /**
     * Unlike AutoTimingDetail.getWeek, this getter applies no default, so a null or empty Week
     * passes through unchanged.
     */
    String Week;
    int State;
    int IndexID;
    String TimingSignCode;
    int LampsState;
    /**
     * These two arrays get stored empty defaults in their getters; ApplySignCode does not.
     */
    String[] SceneSignCode;
    String[] LampSignCode;
    String BackGroudID;
    String IconID;
    String CompositeID;
    /**
     * The class comment gives 1-255, but the setter stores any int as given, so a range check must
     * happen in the caller.
     */
    int LampsDuration;
    int SceneDuration;
    String AddUser;
    String AddTime;

    // 防止改变其索引，需重新赋值使用
    public int getNewIndexID() {
        return NewIndexID;
    }

    /**
     * No other member reads or writes this field, so it stays 0 until setNewIndexID is called. It
     * never copies from or into IndexID.
     */
    int NewIndexID;

    public void setNewIndexID(int newIndexID) {
        NewIndexID = newIndexID;
    }

    public String getBackGroudID() {
        return BackGroudID;
    }

    public void setBackGroudID(String backGroudID) {
        BackGroudID = backGroudID;
    }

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
     * Stores an empty array on null, so later calls return that same instance. A later
     * setSceneSignCode(null) brings the default back on the next read.
     */
    public String[] getSceneSignCode() {
        if (SceneSignCode == null) {
            SceneSignCode = new String[0];
        }
        return SceneSignCode;
    }

    public void setSceneSignCode(String[] sceneSignCode) {
        SceneSignCode = sceneSignCode;
    }

    public String getTimingID() {
        return TimingID;
    }

    public void setTimingID(String timingID) {
        this.TimingID = timingID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getTimingSignCode() {
        return TimingSignCode;
    }

    public void setTimingSignCode(String timingSignCode) {
        TimingSignCode = timingSignCode;
    }

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int indexID) {
        IndexID = indexID;
    }

    public String getWeek() {
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        this.State = state;
    }

    public int getLampsDuration() {
        return LampsDuration;
    }

    public void setLampsDuration(int lampsDuration) {
        LampsDuration = lampsDuration;
    }


    public int getSceneDuration() {
        return SceneDuration;
    }

    public void setSceneDuration(int sceneDuration) {
        SceneDuration = sceneDuration;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        this.AddTime = addTime;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public int getLampsState() {
        return LampsState;
    }

    public void setLampsState(int lampsState) {
        LampsState = lampsState;
    }

    /**
     * Same stored empty-array default as getSceneSignCode.
     */
    public String[] getLampSignCode() {
        if (LampSignCode == null) {
            LampSignCode = new String[0];
        }
        return LampSignCode;
    }

    public void setLampSignCode(String[] lampSignCode) {
        LampSignCode = lampSignCode;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    /**
     * Has no default, so getApplySignCode can return null, unlike the scene and lamp code arrays;
     * callers must check.
     */
    String[] ApplySignCode;

    public String[] getApplySignCode() {
        return ApplySignCode;
    }

    public void setApplySignCode(String[] applySignCode) {
        ApplySignCode = applySignCode;
    }

    @Override
    public String toString() {
        // Omits LampSignCode, ApplySignCode, BackGroudID, IconID, CompositeID and NewIndexID. It
        // formats SceneSignCode from the field, so an unset array prints as "null" rather than
        // "[]".
        return "AutoTimingParam{" +
                "_id='" + _id + '\'' +
                ", TimingID='" + TimingID + '\'' +
                ", GroupID='" + GroupID + '\'' +
                ", Name='" + Name + '\'' +
                ", TimingSignCode='" + TimingSignCode + '\'' +
                ", State=" + State +
                ", IndexID=" + IndexID +
                ", Week='" + Week + '\'' +
                ", Time='" + Time + '\'' +
                ", LampsDuration=" + LampsDuration +
                ", SceneDuration=" + SceneDuration +
                ", LampsState=" + LampsState +
                ", AddTime='" + AddTime + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", SceneSignCode=" + Arrays.toString(SceneSignCode) +
                '}';
    }
}
