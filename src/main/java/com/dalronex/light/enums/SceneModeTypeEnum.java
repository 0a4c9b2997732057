/*
 * Four scene change ways, SCENE_CHANGE_WAY0 to SCENE_CHANGE_WAY3, where the name suffix, the code
 * and the ordinal all match.
 */
package com.dalronex.light.enums;

public enum SceneModeTypeEnum {
    SCENE_CHANGE_WAY0(0x00),
    SCENE_CHANGE_WAY1(0x01),
    SCENE_CHANGE_WAY2(0x02),
    SCENE_CHANGE_WAY3(0x03);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    SceneModeTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
