/*
 * Language codes declared in reverse order: LANG_ES is 0x03 and LANG_ZH is 0x00, so ordinal does
 * not equal getCmd.
 */
package com.dalronex.light.enums;

public enum LangEnum {
    LANG_ES(0x03),
    LANG_FR(0x02),
    LANG_EN(0x01),
    LANG_ZH(0x00);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    LangEnum(int cmd) {
        this.cmd = cmd;
    }
}
