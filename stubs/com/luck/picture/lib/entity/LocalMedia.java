package com.luck.picture.lib.entity;

/**
 * Replacement for PictureSelector's LocalMedia: one picked file, by its uri text and the path of a
 * readable local file with the same content.
 */
public class LocalMedia {
    private final String path;
    private final String realPath;

    public LocalMedia(String path, String realPath) {
        this.path = path;
        this.realPath = realPath;
    }

    /** The uri the picker returned, as text. */
    public String getPath() {
        return path;
    }

    /** A file path the app can read. */
    public String getRealPath() {
        return realPath;
    }
}
