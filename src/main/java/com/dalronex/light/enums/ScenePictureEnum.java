/*
 * Seven picture kinds, each carrying a fixed string code from "1" to "7" returned by getCmd; the
 * codes are strings, not ints.
 */
package com.dalronex.light.enums;

public enum ScenePictureEnum {
    PICTURE_NIGHT("1"),PICTURE_TEMP("2"),PICTURE_SMART("3"),PICTURE_ICON("4"),PICTURE_SMALL("5"),PICTURE_SELECT("6"),PICTURE_UNSELECT("7");
    private final String cmd;

    public String getCmd() {
        return cmd;
    }

    ScenePictureEnum(String cmd) {
        this.cmd = cmd;
    }
}
