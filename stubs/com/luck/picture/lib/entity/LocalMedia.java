package com.luck.picture.lib.entity;

/**
 * Replacement for PictureSelector's LocalMedia: one picked file, by its uri text and the path of a
 * readable local file with the same content.
 */
public class LocalMedia {
    private final String path;
    private final String realPath;
    private final String mimeType;

    public LocalMedia(String path, String realPath, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    /** The uri the picker returned, as text. */
    public String getPath() {
        return path;
    }

    /** A file path the app can read. */
    public String getRealPath() {
        return realPath;
    }

    public String getMimeType() {
        return mimeType;
    }
}
