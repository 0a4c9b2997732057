/*
 * Holds the live state of one Bluetooth lamp: name, brightness, temporary timing and brightness,
 * mode counters, voltage thresholds, sensor delay, the list of per-stage DeviceSettingBean entries
 * and the fastble BleDevice it talks to. Callers change the state through setters and by editing
 * the list returned from getModeAuto, since that list has no setter. clone gives a copy whose mode
 * list is rebuilt from cloned entries, so edits to the copy's stages leave the original untouched.
 */
package com.dalronex.light.entity.lamp;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceBean implements Cloneable {
    private String name;
    private int light;
    /**
     * Both temporary values start at -1 rather than the int default 0, so a fresh bean reports -1
     * until a setter runs.
     */
    private int temporaryTiming = -1;
    private int temporaryBrightness = -1;
    /**
     * Starts as an empty string, so getDeviceType returns a non-null value until a caller sets
     * null.
     */
    private String deviceType = "";
    private boolean isShare;
    private String password;
    private int currentMode = 0;
    private int remainingTime;
    private int modeNumber;
    private int voltageDay;
    private int voltageNight;
    private int pirSetTime;
    /**
     * Created empty with the bean and replaced only in clone; getModeAuto hands out this same
     * list, so adding or removing through it changes the bean.
     */
    private List<DeviceSettingBean> modeAuto = new ArrayList<>();
    private BleDevice bleDevice;

    public int getPirSetTime() {
        return pirSetTime;
    }

    public void setPirSetTime(int pirSetTime) {
        this.pirSetTime = pirSetTime;
    }

    public int getVoltageDay() {
        return voltageDay;
    }

    public void setVoltageDay(int voltageDay) {
        this.voltageDay = voltageDay;
    }

    public int getVoltageNight() {
        return voltageNight;
    }

    public void setVoltageNight(int voltageNight) {
        this.voltageNight = voltageNight;
    }

    public int getModeNumber() {
        return modeNumber;
    }

    public void setModeNumber(int modeNumber) {
        this.modeNumber = modeNumber;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getTemporaryTiming() {
        return temporaryTiming;
    }

    public void setTemporaryTiming(int temporaryTiming) {
        this.temporaryTiming = temporaryTiming;
    }

    public int getTemporaryBrightness() {
        return temporaryBrightness;
    }

    public void setTemporaryBrightness(int temporaryBrightness) {
        this.temporaryBrightness = temporaryBrightness;
    }

    public List<DeviceSettingBean> getModeAuto() {
        return modeAuto;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public boolean isIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public Object clone() {
        BluetoothDeviceBean bluetoothDeviceBean = null;
        try {
            // Object.clone copies every field by reference, including bleDevice and modeAuto; the
            // class implements Cloneable, so the catch branch is not taken.
            bluetoothDeviceBean = (BluetoothDeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Replaces the copied list reference with a new list of cloned settings; DeviceSettingBean
        // holds only ints, so each clone is fully independent, while bleDevice stays shared with
        // the original. For a lamp with two stages, the copy gets a new two-element list of new
        // objects.
        List<DeviceSettingBean> deviceSettings = new ArrayList<>();
        for (int i = 0; i < modeAuto.size(); i++) {
            deviceSettings.add((DeviceSettingBean) modeAuto.get(i).clone());
        }
        bluetoothDeviceBean.modeAuto = deviceSettings;
        return bluetoothDeviceBean;
    }

    @Override
    public String toString() {
        return "BluetoothDeviceBean{" +
                "name='" + name + '\'' +
                ", light=" + light +
                ", Temporary_Timing=" + temporaryTiming +
                ", Temporary_Brightness=" + temporaryBrightness +
                ", DeviceType='" + deviceType + '\'' +
                ", IsShare=" + isShare +
                ", Password='" + password + '\'' +
                ", CurrentMode=" + currentMode +
                ", RemainingTime=" + remainingTime +
                ", ModeNumber=" + modeNumber +
                ", voltage_day=" + voltageDay +
                ", voltage_night=" + voltageNight +
                ", PirSetTime=" + pirSetTime +
                ", ModeAuto=" + modeAuto +
                ", bleDevice=" + bleDevice +
                '}';
    }
}
