/*
 * Six group permissions coded as the strings "1" to "6" in declaration order, so each code is its
 * ordinal plus one, written as text.
 */
package com.dalronex.light.enums;

public enum GroupPermissionEnum {

    SWITCH_DEVICE("1"),SWITCH_SMART("2"),ADD_DELETE("3"),MANAGER_DEVICE("4"),MANAGER_SMART("5"),AUTHORITY_REMOVE("6");

    private final String cmd;

    public String getCmd() {
        return cmd;
    }

    GroupPermissionEnum(String cmd) {
        this.cmd = cmd;
    }
}
