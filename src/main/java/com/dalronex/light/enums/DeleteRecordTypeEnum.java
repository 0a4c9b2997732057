package com.dalronex.light.enums;

/**
 * getCmd() is not the ordinal: recognizers and speakers are 0x01, energy units 0x03.
 */
public enum DeleteRecordTypeEnum {
    DELETE_RECORD_REC(0x01),
    DELETE_RECORD_ENERGY(0x03);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    DeleteRecordTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
