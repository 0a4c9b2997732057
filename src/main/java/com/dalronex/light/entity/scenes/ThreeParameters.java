/*
 * Carries one timed stage of a device's sensor settings: stage number, brightness, on/off flag and
 * duration, plus a separate light-sensor flag, all as ints with no range checks.
 */
package com.dalronex.light.entity.scenes;

import java.io.Serializable;

/**
 * 功能说明：设备的三目参数
 */

public class ThreeParameters implements Serializable {

    int TimeStage;//	第几段
    int pirBright;//	亮度
    int pirIsOn;//	是否打开:0关，1开
    int timeLong;//	持续时间
    private int alsIsOn;//光线传感器启用状态 0关 1开

    /**
     * Sets four of the five fields; alsIsOn is not an argument, so it starts at 0 until setAlsIsOn
     * is called.
     */
    public ThreeParameters(int timeStage, int pirBright, int pirIsOn, int timeLong) {
        TimeStage = timeStage;
        this.pirBright = pirBright;
        this.pirIsOn = pirIsOn;
        this.timeLong = timeLong;
    }

    public int getAlsIsOn() {
        return alsIsOn;
    }

    public void setAlsIsOn(int alsIsOn) {
        this.alsIsOn = alsIsOn;
    }

    public int getTimeStage() {
        return TimeStage;
    }

    public void setTimeStage(int timeStage) {
        TimeStage = timeStage;
    }

    public int getPirBright() {
        return pirBright;
    }

    public void setPirBright(int pirBright) {
        this.pirBright = pirBright;
    }

    public int getPirIsOn() {
        return pirIsOn;
    }

    public void setPirIsOn(int pirIsOn) {
        this.pirIsOn = pirIsOn;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }


}
