package com.dalronex.light.enums;

/**
 * Codes are not contiguous: 0x04 to 0x06 and 0x08 are skipped, so ordinal() does not match
 * getCmd().
 */
public enum DeviceBleTypeEnum {
    BLE_LAMP_VER(0x01),
    BLE_LAMP(0x02),
    BLE_GATEWAY(0x03),
    BLE_ENERGY(0x07),
    MCU_LAMP_VER(0x09);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    DeviceBleTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
