/*
 * Plain holder for one battery reading: battery and charging voltage, capacity, temperature, three
 * more int values and a state, all zero until set.
 */
package com.dalronex.light.entity.energy;

/**
 * Neither Serializable nor a LitePal entity, so it cannot be stored through LitePal as it is.
 */
public class EnergyBatteryInfo {
    /**
     * Only batteryVoltage is a double, so only it keeps fractions. chargingVoltage is an int, so a
     * value such as 13.8 must be rounded or scaled before setChargingVoltage.
     */
    private double batteryVoltage;
    private int chargingVoltage;
    private int batteryCapacity;
    private int batteryTemp;
    private int performance;
    private int maintenance;
    /**
     * The field name is capitalised and the setter's parameter differs only in case, so the
     * assignment needs no this. qualifier.
     */
    private int Healthy;
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getChargingVoltage() {
        return chargingVoltage;
    }

    public void setChargingVoltage(int chargingVoltage) {
        this.chargingVoltage = chargingVoltage;
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public int getBatteryTemp() {
        return batteryTemp;
    }

    public void setBatteryTemp(int batteryTemp) {
        this.batteryTemp = batteryTemp;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public int getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(int maintenance) {
        this.maintenance = maintenance;
    }

    public int getHealthy() {
        return Healthy;
    }

    public void setHealthy(int healthy) {
        Healthy = healthy;
    }
}
