/*
 * Mutable holder for a mode number, an auto-switch time, brightness and colour temperature, read
 * and written only through plain getters and setters that do no checks.
 */
package com.dalronex.light.entity.speaker;

/**
 * Model starts at -1 and Time at 360, while Light and Temp start at the int default of 0; every
 * setter takes any value, negatives included.
 */
public class DtlMethodBean {
    /**
     * 当前的模式状态
     */
    int Model = -1;
    /**
     * 自动切换到下一个模式的切换时间
     */
    int Time = 360;
    /**
     * 亮度
     */
    int Light;
    /**
     * 色温
     */
    int Temp;

    public int getModel() {
        return Model;
    }

    public void setModel(int model) {
        Model = model;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public int getLight() {
        return Light;
    }

    public void setLight(int light) {
        Light = light;
    }

    public int getTemp() {
        return Temp;
    }

    public void setTemp(int temp) {
        Temp = temp;
    }
}
