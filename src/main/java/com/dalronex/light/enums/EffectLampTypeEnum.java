/*
 * Two effect lamp types coded as the strings "1" and "2"; getCmd returns that string, so matching
 * text compares with equals.
 */
package com.dalronex.light.enums;

public enum EffectLampTypeEnum {

    EFFECT_LAMP_TYPE1("1"),EFFECT_LAMP_TYPE2("2");

    private final String cmd;

    public String getCmd() {
        return cmd;
    }

    EffectLampTypeEnum(String cmd) {
        this.cmd = cmd;
    }
}
