package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector's SelectMimeType: which kind of media the gallery offers.
 */
public final class SelectMimeType {
    public static final int TYPE_IMAGE = 1;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
