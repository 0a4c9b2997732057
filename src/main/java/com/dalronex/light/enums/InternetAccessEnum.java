package com.dalronex.light.enums;

/**
 * 入网类型
 */
public enum InternetAccessEnum {
    /**
     * Codes skip 0x02, so DEVICE_WIFI is 0x04 although its ordinal is 2.
     */
    DEVICE_LAMP(0x00),
    DEVICE_GATEWAY(0x01),
    DEVICE_WIFI(0x04),
    DEVICE_ENERGY(0x05),
    DEVICE_SPEAKER(0x03);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    InternetAccessEnum(int cmd) {
        this.cmd = cmd;
    }
}
