/*
 * Nine scene kinds, running from temporary and recognizer scenes to staggered. Four names also
 * appear in ApplySceneTypeEnum with other codes, for example SCENE_INVADE is 0x05 here but 0x01
 * there.
 */
package com.dalronex.light.enums;

/**
 * Each code is its ordinal; SCENE_STAGGERED is 0x08.
 */
public enum SceneKindEnum {
    SCENE_TEMPORARY(0x00),
    SCENE_RECOGNIZER(0x01),
    SCENE_NIGHT(0x02),
    SCENE_SYNC(0x03),
    SCENE_AUTO(0x04),
    SCENE_INVADE(0x05),
    SCENE_WELCOME(0x06),
    SCENE_LIGHTING(0x07),
    SCENE_STAGGERED(0x08);
    private final int cmd;

    public int getCmd() {
        return cmd;
    }

    SceneKindEnum(int cmd) {
        this.cmd = cmd;
    }
}
