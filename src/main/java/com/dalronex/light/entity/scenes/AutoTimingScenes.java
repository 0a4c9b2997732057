/*
 * Holds one scene that a timer refers to: its id, set by the constructor, and its sign code within
 * that timer, which stays null until set.
 */
package com.dalronex.light.entity.scenes;

import android.text.TextUtils;

import java.io.Serializable;

public class AutoTimingScenes implements Serializable {

    String DeviceID;// 灯的唯一ID

    String DeviceSignCode; // 灯在本定时器的索引码

    public AutoTimingScenes(String deviceID) {
        this.DeviceID = deviceID;
    }

    /**
     * A null or empty DeviceID is replaced by "" and stored.
     */
    public String getDeviceID() {
        if (TextUtils.isEmpty(DeviceID)) {
            DeviceID = "";
        }
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        this.DeviceID = deviceID;
    }

    public String getDeviceSignCode() {
        return DeviceSignCode;
    }

    public void setDeviceSignCode(String deviceSignCode) {
        this.DeviceSignCode = deviceSignCode;
    }
}
