/*
 * Holds one lamp that a timer refers to. It carries the lamp's id, its sign code within the timer,
 * its group code, its model and a content string. The constructor fills the id, model and content.
 * getDeviceID and getModel turn null into "" and store it, while the other getters return their
 * fields as they are.
 */
package com.dalronex.light.entity.scenes;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 灯
 */
public class AutoTimingLamps implements Serializable {
    String DeviceID ; // 灯的唯一ID

    String DeviceSignCode; // 灯在本定时器的索引码

    String DeviceFamily; // 灯设备所属群组索引码

    String Model;// 灯型号

    /**
     * DeviceSignCode and DeviceFamily stay null until their setters run.
     */
    public AutoTimingLamps(String deviceID, String model, String content) {
        DeviceID = deviceID;
        Model = model;
        Content = content;
    }

    String Content;

    public String getDeviceID() {
        // A null DeviceID becomes "" and is kept.
        if (TextUtils.isEmpty(DeviceID)) {
            DeviceID = "";
        }
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getDeviceSignCode() {
        return DeviceSignCode;
    }

    public void setDeviceSignCode(String deviceSignCode) {
        this.DeviceSignCode = deviceSignCode;
    }

    public String getDeviceFamily() {
        return DeviceFamily;
    }

    public void setDeviceFamily(String deviceFamily) {
        this.DeviceFamily = deviceFamily;
    }

    public String getModel() {
        // Same stored null-to-empty default as getDeviceID.
        if (TextUtils.isEmpty(Model)) {
            Model = "";
        }
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Reads the fields directly, so an id or model never read through its getter still prints as
     * null here.
     */
    @Override
    public String toString() {
        return "AutoTimingLamps{" +
                "DeviceID='" + DeviceID + '\'' +
                ", DeviceSignCode='" + DeviceSignCode + '\'' +
                ", DeviceFamily='" + DeviceFamily + '\'' +
                ", Model='" + Model + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
