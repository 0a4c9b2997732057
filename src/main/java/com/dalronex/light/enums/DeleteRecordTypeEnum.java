package com.dalronex.light.enums;

/**
 * There is only one type. getCmd() returns 0x03 for it, while its ordinal is 0.
 */
public enum DeleteRecordTypeEnum {
    DELETE_RECORD_ENERGY(0x03);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    DeleteRecordTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
