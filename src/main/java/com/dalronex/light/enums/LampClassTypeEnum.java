/*
 * Lamp classes coded as letter strings that do not follow the numbers in the names, for example
 * LAMP_CLASS4 holds "DEF" and LAMP_CLASS6 holds "B1".
 */
package com.dalronex.light.enums;

public enum LampClassTypeEnum {
    LAMP_CLASS2("B"), LAMP_CLASS3("C"), LAMP_CLASS6("B1"), LAMP_CLASS7("C1"),LAMP_CLASS4("DEF"), LAMP_CLASS8("F");

    private final String cmd;

    public String getCmd() {
        return cmd;
    }

    LampClassTypeEnum(String cmd) {
        this.cmd = cmd;
    }
}
