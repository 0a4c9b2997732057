/*
 * Six scene-apply types coded 0x00 to 0x05 in declaration order, so getCmd equals ordinal for
 * every constant.
 */
package com.dalronex.light.enums;

public enum ApplySceneTypeEnum {
    SCENE_COMMON(0x00),
    SCENE_INVADE(0x01),
    SCENE_WELCOME(0x02),
    SCENE_LIGHTING(0x03),
    SCENE_STAGGERED(0x04),
    SCENE_TEMP(0x05);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    ApplySceneTypeEnum(int cmd) {
        this.cmd = cmd;
    }
}
