/*
 * Serializable holder of four values: a type code, a device ID, a device sign code and a mobile
 * logo, each with a plain getter and setter. There is no constructor with arguments, so values are
 * filled through the setters.
 */
package com.dalronex.light.entity.identify;

import java.io.Serializable;

public class RecUserMap implements Serializable {

    /**
     * With no initializer, Type starts at 0 and the three strings start as null.
     */
    int Type;
    String DeviceID;
    String DeviceSignCode;
    String MobileLogo;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getDeviceSignCode() {
        return DeviceSignCode;
    }

    public void setDeviceSignCode(String deviceSignCode) {
        DeviceSignCode = deviceSignCode;
    }

    public String getMobileLogo() {
        return MobileLogo;
    }

    public void setMobileLogo(String mobileLogo) {
        MobileLogo = mobileLogo;
    }

    /**
     * All four fields are printed; string values are quoted, so a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "RecUserMap{" +
                "Type=" + Type +
                ", DeviceID='" + DeviceID + '\'' +
                ", DeviceSignCode='" + DeviceSignCode + '\'' +
                ", MobileLogo='" + MobileLogo + '\'' +
                '}';
    }
}
