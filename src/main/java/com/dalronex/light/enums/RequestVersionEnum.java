/*
 * Version kinds a request can name, coded 0x01 to 0x05 in declaration order, so each code is its
 * ordinal plus one.
 */
package com.dalronex.light.enums;

public enum RequestVersionEnum {

    TypeFourVer(0x01),TypeBtVer(0x02),TypeMcuVer(0x03),TypeLightSource(0x04),TypeBmsVer(0x05);

    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    RequestVersionEnum(int cmd) {
        this.cmd = cmd;
    }
}
