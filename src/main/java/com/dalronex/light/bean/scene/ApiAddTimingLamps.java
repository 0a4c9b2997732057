/*
 * Serializable entry naming one device by DeviceType and DeviceID, with a Model and a Content
 * string; DeviceID and Model can be read back, but the type and content cannot.
 */
package com.dalronex.light.bean.scene;

import java.io.Serializable;

public class ApiAddTimingLamps implements Serializable {
    int DeviceType;
    String DeviceID;
    String Model;
    String Content;

    public String getDeviceID() {
        return DeviceID;
    }

    public String getModel() {
        return Model;
    }

    public ApiAddTimingLamps(int deviceType, String deviceID, String model, String content) {
        DeviceType = deviceType;
        DeviceID = deviceID;
        Model = model;
        Content = content;
    }
}
