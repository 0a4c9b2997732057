package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

import standin.device.Devices;

/**
 * Replacement for fastble's BleDevice (the fork with a list tick, isChecked/setChecked): one
 * remote device as a scan heard it, with its advertised name and signal strength. The name of a
 * device made from a bare BluetoothDevice is the one its stand-in advertises now.
 */
public class BleDevice {

    private final BluetoothDevice device;
    private String name;
    private int rssi;
    private boolean checked;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.name = device == null ? null : Devices.advertisedName(device.getAddress());
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "BleDevice{name='" + name + "', mac=" + getMac() + ", rssi=" + rssi + "}";
    }
}
