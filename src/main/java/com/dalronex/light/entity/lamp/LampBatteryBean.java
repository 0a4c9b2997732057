/*
 * Holds a lamp's battery readings as strings: voltage, charging, current, temperature, capacity,
 * loss rate and usage. Five getters (charging, current, temperature, capacity, lossrate) replace a
 * null or empty value with "0" and write it back into the field. getVoltage and getBatteryusage
 * return the value unchanged and may return null. No value is parsed as a number here, so "0" is a
 * string default, not a computed result.
 */
package com.dalronex.light.entity.lamp;

import android.text.TextUtils;

import java.io.Serializable;

public class LampBatteryBean implements Serializable {

    private String voltage;//电压
    private String charging;//循环
    private String Current;//电流
    private String temperature;//温度
    private String capacity;//电池满额度
    private String lossrate;//损耗率
    private String Batteryusage;

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    /**
     * For example, after setCharging("") the first getCharging() stores and returns "0"; toString
     * shows '' before that call and '0' after it.
     */
    public String getCharging() {
        if (TextUtils.isEmpty(charging)) {
            charging = "0";
        }
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public String getCurrent() {
        if (TextUtils.isEmpty(Current)) {
            Current = "0";
        }
        return Current;
    }

    public void setCurrent(String current) {
        Current = current;
    }

    public String getTemperature() {
        if (TextUtils.isEmpty(temperature)) {
            temperature = "0";
        }
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCapacity() {
        if (TextUtils.isEmpty(capacity)) {
            capacity = "0";
        }
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getLossrate() {
        if (TextUtils.isEmpty(lossrate)) {
            lossrate = "0";
        }
        return lossrate;
    }

    public void setLossrate(String lossrate) {
        this.lossrate = lossrate;
    }

    public String getBatteryusage() {
        return Batteryusage;
    }

    public void setBatteryusage(String batteryusage) {
        Batteryusage = batteryusage;
    }

    /**
     * Prints the fields as stored, so a field with a default reads null or empty until its getter
     * has run.
     */
    @Override
    public String toString() {
        return "LampBatteryBean{" +
                "voltage='" + voltage + '\'' +
                ", charging='" + charging + '\'' +
                ", Current='" + Current + '\'' +
                ", temperature='" + temperature + '\'' +
                ", capacity='" + capacity + '\'' +
                ", lossrate='" + lossrate + '\'' +
                ", Batteryusage='" + Batteryusage + '\'' +
                '}';
    }
}
