/*
 * Holds one lighting time stage: stage number, hour as text, brightness and a motion-sensor flag,
 * all set at construction and changeable through setters.
 */
package com.dalronex.light.entity.lamp;

import java.io.Serializable;

public class DeviceLightingBean implements Serializable, Cloneable {
    private int TimeStage;
    /**
     * Hour is a String here, while DeviceSettingBean keeps it as an int, so converting between the
     * two needs explicit parsing.
     */
    private String Hour;
    private int Luminance;
    private int PirOn;

    public DeviceLightingBean(int timeStage, String hour, int luminance, int pirOn) {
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

    public String getHour() {
        return Hour;
    }

    public void setHour(String hour) {
        Hour = hour;
    }

    /**
     * Returns Object, so callers cast; a field-by-field copy suffices because every field is an
     * int or an immutable String.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
