package com.dalronex.light.enums;

/**
 * Codes are not contiguous: 0x08 is skipped, so ordinal() does not match getCmd() past it.
 */
public enum DeviceBleTypeEnum {
    BLE_LAMP_VER(0x01),
    BLE_LAMP(0x02),
    BLE_GATEWAY(0x03),
    BLE_REC_MESH(0x04),
    BLE_REC_MODULE(0x05),
    BLE_SPEAKER(0x06),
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
