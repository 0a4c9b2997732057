/*
 * Three bind states (unbound, binding and bound), each carrying the int code 0, 1 or 2 returned by
 * getCmd.
 */
package com.dalronex.light.enums;

public enum RecBindEnum {
    /**
     * 识人器未绑定
     */
    REC_NO_BIND(0),
    /**
     * 识人器绑定中
     */
    REC_BINDING(1),
    /**
     * 识人器已绑定
     */
    REC_HAS_BIND(2);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    RecBindEnum(int cmd) {
        this.cmd = cmd;
    }
}
