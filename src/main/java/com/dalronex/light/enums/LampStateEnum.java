/*
 * Lamp states declared in descending code order from LampLow 0x03 down to LampOff 0x00, so each
 * code is three minus the ordinal.
 */
package com.dalronex.light.enums;

public enum LampStateEnum {
    LampLow(0x03),
    LampOffline(0x02),
    LampOn(0x01),
    LampOff(0x00);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    LampStateEnum(int cmd) {
        this.cmd = cmd;
    }
}
