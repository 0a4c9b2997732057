/*
 * Serializable pair of a DeviceType code and a DeviceID, both set in the constructor; only
 * DeviceID has a getter.
 */
package com.dalronex.light.bean.scene;

import java.io.Serializable;

public class ApiAddTimingScenes implements Serializable {
    int DeviceType;
    String DeviceID;

    public String getDeviceID() {
        return DeviceID;
    }

    public ApiAddTimingScenes(int deviceType, String deviceID) {
        DeviceType = deviceType;
        DeviceID = deviceID;
    }
}
