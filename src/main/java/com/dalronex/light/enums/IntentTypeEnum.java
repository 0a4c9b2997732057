/*
 * Tells creating from modifying: INTENT_CREATE is 0x00 and INTENT_MODIFY is 0x01, the same as
 * their ordinals.
 */
package com.dalronex.light.enums;

public enum IntentTypeEnum {
    INTENT_CREATE(0x00),
    INTENT_MODIFY(0x01);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    IntentTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
