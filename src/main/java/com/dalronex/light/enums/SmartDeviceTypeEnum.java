/*
 * Four smart device kinds (identify, speaker, emergency light and energy management), mapped to
 * the int codes 0 to 3 returned by getCmd.
 */
package com.dalronex.light.enums;

public enum SmartDeviceTypeEnum {
    /**
     * 识别
     */
    SMART_DEVICE_IDENTIFY(0),
    /**
     * 音响
     */
    SMART_DEVICE_SPEAKER(1),
    /**
     * 应急灯
     */
    SMART_DEVICE_EMERGENCY(2),
    /**
     * 能源管理
     */
    SMART_DEVICE_ENERGY(3);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    SmartDeviceTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
