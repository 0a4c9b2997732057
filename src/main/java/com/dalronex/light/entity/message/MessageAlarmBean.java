/*
 * Represents one alarm record for a lamp, pairing the alarm fields with three local view fields:
 * an edit flag, a check flag and a display name. Most accessors store and return values unchanged.
 * Only getLampName derives its result, and it falls back to the lamp sign code when no name has
 * been set. Serializable lets a whole instance be handed on as one object. toString logs the alarm
 * fields but leaves out the three view fields.
 */
package com.dalronex.light.entity.message;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageAlarmBean implements Serializable {

    /**
     * The Alarm fields are package-private, so other classes in this package can read or write
     * them without going through the accessors.
     */
    String AlarmID;
    String AlarmLampID;
    String AlarmLampSignCode;
    String AlarmGroupID;
    /**
     * The type, level, state and push-state codes are plain ints that default to 0, and this class
     * gives their values no meaning.
     */
    int AlarmLampType;
    int AlarmType;
    int AlarmLevel;
    int AlarmState;
    int AlarmPushState;
    String AlarmPushTime;
    String AlarmAddTime;
    String AlarmLastModifyTime;
    /**
     * On a new instance, haveEdit and isCheck start false and lampName starts null.
     */
    private boolean haveEdit;
    private boolean isCheck;
    private String lampName;

    public String getAlarmID() {
        return AlarmID;
    }

    public void setAlarmID(String alarmID) {
        AlarmID = alarmID;
    }

    public String getAlarmLampID() {
        return AlarmLampID;
    }

    public void setAlarmLampID(String alarmLampID) {
        AlarmLampID = alarmLampID;
    }

    public String getAlarmLampSignCode() {
        return AlarmLampSignCode;
    }

    public void setAlarmLampSignCode(String alarmLampSignCode) {
        AlarmLampSignCode = alarmLampSignCode;
    }

    public String getAlarmGroupID() {
        return AlarmGroupID;
    }

    public void setAlarmGroupID(String alarmGroupID) {
        AlarmGroupID = alarmGroupID;
    }

    public int getAlarmLampType() {
        return AlarmLampType;
    }

    public void setAlarmLampType(int alarmLampType) {
        AlarmLampType = alarmLampType;
    }

    public int getAlarmType() {
        return AlarmType;
    }

    public void setAlarmType(int alarmType) {
        AlarmType = alarmType;
    }

    public int getAlarmLevel() {
        return AlarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        AlarmLevel = alarmLevel;
    }

    public int getAlarmState() {
        return AlarmState;
    }

    public void setAlarmState(int alarmState) {
        AlarmState = alarmState;
    }

    public int getAlarmPushState() {
        return AlarmPushState;
    }

    public void setAlarmPushState(int alarmPushState) {
        AlarmPushState = alarmPushState;
    }

    public String getAlarmPushTime() {
        return AlarmPushTime;
    }

    public void setAlarmPushTime(String alarmPushTime) {
        AlarmPushTime = alarmPushTime;
    }

    public String getAlarmAddTime() {
        return AlarmAddTime;
    }

    public void setAlarmAddTime(String alarmAddTime) {
        AlarmAddTime = alarmAddTime;
    }

    public String getAlarmLastModifyTime() {
        return AlarmLastModifyTime;
    }

    public void setAlarmLastModifyTime(String alarmLastModifyTime) {
        AlarmLastModifyTime = alarmLastModifyTime;
    }

    public boolean isHaveEdit() {
        return haveEdit;
    }

    public void setHaveEdit(boolean haveEdit) {
        this.haveEdit = haveEdit;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getLampName() {
        // Returns lampName unless TextUtils.isEmpty finds it null or empty, in which case the sign
        // code is returned. For example, lampName "" with AlarmLampSignCode "A1" gives "A1", while
        // lampName "North" gives "North". If both are unset, the result is null.
        return TextUtils.isEmpty(lampName) ? AlarmLampSignCode : lampName;
    }

    public void setLampName(String lampName) {
        this.lampName = lampName;
    }

    @Override
    public String toString() {
        // haveEdit, isCheck and lampName are left out, so two instances that differ only in those
        // fields log the same text.
        return "MessageAlarmBean{" +
                "AlarmID='" + AlarmID + '\'' +
                ", AlarmLampID='" + AlarmLampID + '\'' +
                ", AlarmLampSignCode='" + AlarmLampSignCode + '\'' +
                ", AlarmGroupID='" + AlarmGroupID + '\'' +
                ", AlarmLampType=" + AlarmLampType +
                ", AlarmType=" + AlarmType +
                ", AlarmLevel=" + AlarmLevel +
                ", AlarmState=" + AlarmState +
                ", AlarmPushState=" + AlarmPushState +
                ", AlarmPushTime='" + AlarmPushTime + '\'' +
                ", AlarmAddTime='" + AlarmAddTime + '\'' +
                ", AlarmLastModifyTime='" + AlarmLastModifyTime + '\'' +
                '}';
    }
}
