/*
 * Holds a lamp's color settings: a color list, light source type, sensor brightness time, lamp
 * class, a ThreeParameters array, brightness, color temperature and change way. Two getters apply
 * and store defaults, while the rest return fields unchanged.
 */
package com.dalronex.light.entity.scenes;

import java.io.Serializable;

public class ColorParam implements Serializable {
    String[] colorList;
    /**
     * Defaults to 3 when never set.
     */
    int lightSourceType = 3;

    public int getLightSourceType() {
        return lightSourceType;
    }

    public void setLightSourceType(int lightSourceType) {
        this.lightSourceType = lightSourceType;
    }

    int PirBrightTime;

    /**
     * Stores an empty array when null, so callers can loop over it directly.
     */
    public String[] getColorList() {
        if (colorList == null) {
            colorList = new String[0];
        }
        return colorList;
    }

    /**
     * Raises any value below 10 to 10 and stores it, applying the floor only at read time because
     * the setter takes any int. For example, 0 or -5 read back as 10, while 30 stays 30.
     */
    public int getPirBrightTime() {
        if (PirBrightTime < 10) {
            PirBrightTime = 10;
        }
        return PirBrightTime;
    }

    public void setPirBrightTime(int pirBrightTime) {
        PirBrightTime = pirBrightTime;
    }

    public void setColorList(String[] colorList) {
        this.colorList = colorList;
    }

    String LampClass;

    public String getLampClass() {
        return LampClass;
    }

    public void setLampClass(String lampClass) {
        LampClass = lampClass;
    }

    ThreeParameters[] ThreeParameters;

    /**
     * No default here, so this may return null, unlike getColorList.
     */
    public ThreeParameters[] getThreeParameters() {
        return ThreeParameters;
    }

    public void setThreeParameters(ThreeParameters[] threeParameters) {
        ThreeParameters = threeParameters;
    }

    int brightValue;

    public int getBrightValue() {
        return brightValue;
    }

    public void setBrightValue(int brightValue) {
        this.brightValue = brightValue;
    }

    int colorTemp;

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    int changeWay;

    public int getChangeWay() {
        return changeWay;
    }

    public void setChangeWay(int changeWay) {
        this.changeWay = changeWay;
    }
}
