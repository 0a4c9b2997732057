/*
 * Holds one electricity record for a lamp, identified by its lamp code and time, with two numeric
 * values and several id and time strings. Equality and hashing use only the lamp code and EleTime,
 * so a HashSet keeps one record per lamp code and time.
 */
package com.dalronex.light.entity.message;

import java.util.Objects;

public class MessagePowerOdmBean {

    String EleID;
    String EleLampID;
    String EleGroupID;
    String EleLampCode;
    String EleReportTime;
    String EleTime;
    double CrgNum;
    double EleNumber;

    public double getCrgNum() {
        return CrgNum;
    }

    public void setCrgNum(double crgNum) {
        CrgNum = crgNum;
    }

    public double getEleNumber() {
        return EleNumber;
    }

    /**
     * The setter takes a float while the field and getter are double, so the value is widened:
     * passing 0.1f stores 0.10000000149011612.
     */
    public void setEleNumber(float eleNumber) {
        EleNumber = eleNumber;
    }

    public String getEleID() {
        return EleID;
    }

    public void setEleID(String eleID) {
        EleID = eleID;
    }

    public String getEleLampID() {
        return EleLampID;
    }

    public void setEleLampID(String eleLampID) {
        EleLampID = eleLampID;
    }

    public String getEleGroupID() {
        return EleGroupID;
    }

    public void setEleGroupID(String eleGroupID) {
        EleGroupID = eleGroupID;
    }

    public String getEleLampCode() {
        return EleLampCode;
    }

    public void setEleLampCode(String eleLampCode) {
        EleLampCode = eleLampCode;
    }

    public String getEleTime() {
        return EleTime;
    }

    public void setEleTime(String eleTime) {
        EleTime = eleTime;
    }

    public String getEleReportTime() {
        return EleReportTime;
    }

    public void setEleReportTime(String eleReportTime) {
        EleReportTime = eleReportTime;
    }

    @Override
    public String toString() {
        return "MessagePowerOdmBean{" +
                "EleID='" + EleID + '\'' +
                ", EleGroupID='" + EleGroupID + '\'' +
                ", EleLampID='" + EleLampID + '\'' +
                ", EleLampCode='" + EleLampCode + '\'' +
                ", EleReportTime='" + EleReportTime + '\'' +
                ", EleTime='" + EleTime + '\'' +
                ", CrgNum=" + CrgNum +
                ", EleNumber=" + EleNumber +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        MessagePowerOdmBean that = (MessagePowerOdmBean) o;
        // Objects.equals treats two null codes or two null times as equal. All other fields are
        // ignored, so records with the same EleLampCode and EleTime but different CrgNum or
        // EleNumber are equal.
        return Objects.equals(EleLampCode, that.EleLampCode) && Objects.equals(EleTime, that.EleTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal records always get the same
        // hash code.
        return Objects.hash(EleLampCode, EleTime);
    }
}
