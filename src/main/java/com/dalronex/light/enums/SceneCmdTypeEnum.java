/*
 * Scene command kinds: add is 0x01, modify 0x02 and delete 0x03; the codes start at one, so each
 * is its ordinal plus one.
 */
package com.dalronex.light.enums;

public enum SceneCmdTypeEnum {
    SCENE_CMD_ADD(0x01),
    SCENE_CMD_MODIFY(0x02),
    SCENE_CMD_DELETE(0x03);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    SceneCmdTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
