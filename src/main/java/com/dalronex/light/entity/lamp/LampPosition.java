/*
 * Holds the small set of data needed to place one lamp on a map: its name, state and online codes,
 * longitude and latitude strings, device id and sign code, each with a plain getter and setter.
 */
package com.dalronex.light.entity.lamp;

public class LampPosition {
    String LampsName;
    /**
     * No default is set here, unlike LampInfo, so an unset state reads 0.
     */
    int LampState;
    int LampOnline;
    /**
     * The coordinates are strings, so map code must parse them and handle null before plotting.
     */
    String Lon;//经度
    String Lat;//纬度
    String LampsID;//设备编号
    String LampsSignCode;//标识 #_灯#_

    public String getLampsName() {
        return LampsName;
    }

    public void setLampsName(String lampsName) {
        LampsName = lampsName;
    }

    public int getLampState() {
        return LampState;
    }

    public void setLampState(int lampState) {
        LampState = lampState;
    }

    public int getLampOnline() {
        return LampOnline;
    }

    public void setLampOnline(int lampOnline) {
        LampOnline = lampOnline;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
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
}
