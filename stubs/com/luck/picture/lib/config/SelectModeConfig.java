package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector's SelectModeConfig: one pick or several.
 */
public final class SelectModeConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private SelectModeConfig() {
    }
}
