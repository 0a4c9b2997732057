/*
 * Holds one timed setting stage for a lamp: stage number, hour, brightness, motion-sensor flag,
 * colour temperature and three colour channels. The constructor fills only the first four;
 * ColorTemp, RC, GC and BC stay 0 until their setters run. BluetoothDeviceBean.clone clones each
 * of these to copy its mode list.
 */
package com.dalronex.light.entity.lamp;

import java.io.Serializable;

public class DeviceSettingBean implements Serializable, Cloneable {
    private int TimeStage;
    private int Hour;
    private int Luminance;
    private int PirOn;
    private int ColorTemp;
    private int RC;
    private int GC;
    private int BC;

    public DeviceSettingBean(int timeStage, int hour, int luminance, int pirOn) {
        TimeStage = timeStage;
        Hour = hour;
        Luminance = luminance;
        PirOn = pirOn;
    }

    public int getLuminance() {
        return Luminance;
    }

    public void setLuminance(int luminance) {
        Luminance = luminance;
    }

    public int getTimeStage() {
        return TimeStage;
    }

    public void setTimeStage(int timeStage) {
        TimeStage = timeStage;
    }

    public int getPirOn() {
        return PirOn;
    }

    public void setPirOn(int pirOn) {
        PirOn = pirOn;
    }

    public int getHour() {
        return Hour;
    }

    public void setHour(int hour) {
        Hour = hour;
    }

    public int getColorTemp() {
        return ColorTemp;
    }

    public void setColorTemp(int colorTemp) {
        ColorTemp = colorTemp;
    }

    public int getRC() {
        return RC;
    }

    public void setRC(int RC) {
        this.RC = RC;
    }

    public int getGC() {
        return GC;
    }

    public void setGC(int GC) {
        this.GC = GC;
    }

    public int getBC() {
        return BC;
    }

    public void setBC(int BC) {
        this.BC = BC;
    }

    /**
     * Every field is an int, so the field-by-field copy from Object.clone gives a fully
     * independent object; the class is Cloneable, so the catch branch is not taken and the cast
     * never sees null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (DeviceSettingBean) o;
    }
}
