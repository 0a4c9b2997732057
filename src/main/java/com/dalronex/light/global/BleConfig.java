package com.dalronex.light.global;

/**
 * BLE related keys and model lists.
 */
public class BleConfig {

    /** Intent extra key of a DeviceUpdateInfo handed to the update screens */
    public static final String deviceInfo = "deviceInfo";

    /** 庭院灯笼型号: uploaded with device type 2 when joined and when their parameters are saved */
    public static final String[] LANTERN_TYPE = {"LTN-01", "LTN-02"};
}
