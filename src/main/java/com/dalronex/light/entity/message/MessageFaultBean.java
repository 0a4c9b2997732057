/*
 * Represents one fault record for a lamp, holding the fault fields plus three local view fields:
 * an edit flag, a check flag and a display name. Every accessor stores or returns its field
 * unchanged, with no checks and no derived values. Serializable allows a whole record to be passed
 * on as one object. toString writes every field, the view fields included, for logging.
 */
package com.dalronex.light.entity.message;

import java.io.Serializable;

/**
 * 故障数据对应类
 */

public class MessageFaultBean implements Serializable {

    /**
     * The Fault fields are package-private, so classes in this package can reach them without
     * going through the accessors.
     */
    String FaultID;
    String FaultLampID;
    String FaultLampSignCode;
    String FaultGroupID;
    /**
     * FaultLampType is an int while FaultLampProductType is a string, and both are kept exactly as
     * given.
     */
    int FaultLampType;
    String FaultLampProductType;
    /**
     * Type, level, state and push-state are plain int codes that default to 0, and no value is
     * checked or interpreted here.
     */
    int FaultType;
    int FaultLevel;
    int FaultState;
    int FaultPushState;
    String FaultPushTime;
    String FaultAddTime;
    /**
     * haveEdit and isCheck start false, and lampName starts null.
     */
    private boolean haveEdit;
    private boolean isCheck;
    private String lampName;

    public String getFaultID() {
        return FaultID;
    }

    public void setFaultID(String faultID) {
        FaultID = faultID;
    }

    public String getFaultLampID() {
        return FaultLampID;
    }

    public void setFaultLampID(String faultLampID) {
        FaultLampID = faultLampID;
    }

    public String getFaultLampSignCode() {
        return FaultLampSignCode;
    }

    public void setFaultLampSignCode(String faultLampSignCode) {
        FaultLampSignCode = faultLampSignCode;
    }

    public String getFaultGroupID() {
        return FaultGroupID;
    }

    public void setFaultGroupID(String faultGroupID) {
        FaultGroupID = faultGroupID;
    }

    public int getFaultLampType() {
        return FaultLampType;
    }

    public void setFaultLampType(int faultLampType) {
        FaultLampType = faultLampType;
    }

    public int getFaultType() {
        return FaultType;
    }

    public void setFaultType(int faultType) {
        FaultType = faultType;
    }

    public int getFaultLevel() {
        return FaultLevel;
    }

    public void setFaultLevel(int faultLevel) {
        FaultLevel = faultLevel;
    }

    public int getFaultState() {
        return FaultState;
    }

    public void setFaultState(int faultState) {
        FaultState = faultState;
    }

    public int getFaultPushState() {
        return FaultPushState;
    }

    public void setFaultPushState(int faultPushState) {
        FaultPushState = faultPushState;
    }

    public String getFaultPushTime() {
        return FaultPushTime;
    }

    public void setFaultPushTime(String faultPushTime) {
        FaultPushTime = faultPushTime;
    }

    public String getFaultAddTime() {
        return FaultAddTime;
    }

    public void setFaultAddTime(String faultAddTime) {
        FaultAddTime = faultAddTime;
    }

    public String getFaultLampProductType() {
        return FaultLampProductType;
    }

    public void setFaultLampProductType(String faultLampProductType) {
        FaultLampProductType = faultLampProductType;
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
        // Returns lampName exactly as set, which is null until setLampName runs. Unlike
        // MessageAlarmBean, there is no fallback to the sign code, so callers that need a label
        // must handle null themselves.
        return lampName;
    }

    public void setLampName(String lampName) {
        this.lampName = lampName;
    }

    @Override
    public String toString() {
        // haveEdit, isCheck and lampName are included, so toggling a view flag changes the logged
        // text.
        return "MessageFaultBean{" +
                "FaultID='" + FaultID + '\'' +
                ", FaultLampID='" + FaultLampID + '\'' +
                ", FaultLampSignCode='" + FaultLampSignCode + '\'' +
                ", FaultGroupID='" + FaultGroupID + '\'' +
                ", FaultLampType=" + FaultLampType +
                ", FaultLampProductType='" + FaultLampProductType + '\'' +
                ", FaultType=" + FaultType +
                ", FaultLevel=" + FaultLevel +
                ", FaultState=" + FaultState +
                ", FaultPushState=" + FaultPushState +
                ", FaultPushTime='" + FaultPushTime + '\'' +
                ", FaultAddTime='" + FaultAddTime + '\'' +
                ", haveEdit=" + haveEdit +
                ", isCheck=" + isCheck +
                ", lampName='" + lampName + '\'' +
                '}';
    }
}
