/*
 * Two scene types, collect as 0x01 and empty as 0x02; the codes start at one, not zero.
 */
package com.dalronex.light.enums;

public enum SceneTypeEnum {
    SCENE_COLLECT(0x01),
    SCENE_EMPTY(0x02);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    SceneTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
