/*
 * Holds one power reading for a lamp, all as strings set and read through plain accessors: the
 * record, group and lamp ids, the lamp sign id, the report time and the reading itself.
 */
package com.dalronex.light.entity.message;

/**
 * 功率数据
 */

public class MessagePowerBean {

    String PowID;
    String PowGroupid;
    String PowLampid;
    String PowLampSignId;
    String PowReportTime;
    String PowNumber;

    public String getPowID() {
        return PowID;
    }

    public void setPowID(String powID) {
        PowID = powID;
    }

    public String getPowLampid() {
        return PowLampid;
    }

    public void setPowLampid(String powLampid) {
        PowLampid = powLampid;
    }

    public String getPowGroupid() {
        return PowGroupid;
    }

    public void setPowGroupid(String powGroupid) {
        PowGroupid = powGroupid;
    }

    public String getPowLampSignId() {
        return PowLampSignId;
    }

    public void setPowLampSignId(String powLampSignId) {
        PowLampSignId = powLampSignId;
    }

    /**
     * PowNumber is a string, so any arithmetic or chart use needs the caller to parse it, and a
     * null or non-numeric value is passed through unchanged.
     */
    public String getPowNumber() {
        return PowNumber;
    }

    public void setPowNumber(String powNumber) {
        PowNumber = powNumber;
    }

    public String getPowReportTime() {
        return PowReportTime;
    }

    public void setPowReportTime(String powReportTime) {
        PowReportTime = powReportTime;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, which differs from the order of the accessors
        // above.
        return "MessagePowerBean{" +
                "PowID='" + PowID + '\'' +
                ", PowGroupid='" + PowGroupid + '\'' +
                ", PowLampid='" + PowLampid + '\'' +
                ", PowLampSignId='" + PowLampSignId + '\'' +
                ", PowReportTime='" + PowReportTime + '\'' +
                ", PowNumber='" + PowNumber + '\'' +
                '}';
    }
}
