/*
 * Project device kinds coded as the strings "1", "2" and "5"; the codes skip 3 and 4, so they
 * cannot be computed from ordinal.
 */
package com.dalronex.light.enums;

public enum ProjectDeviceEnum {
    PROJECT_LAMP("1"), PROJECT_GATEWAY("2"), PROJECT_ENERGY("5");

    private final String cmd;

    public String getCmd() {
        return cmd;
    }

    ProjectDeviceEnum(String cmd) {
        this.cmd = cmd;
    }
}
