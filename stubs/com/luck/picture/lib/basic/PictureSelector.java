package com.luck.picture.lib.basic;

import android.app.Activity;

/**
 * Replacement for PictureSelector's entry point: PictureSelector.create(activity).openGallery(...)
 * starts a selection chain.
 */
public final class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Selection from the gallery of the given SelectMimeType. */
    public PictureSelectionModel openGallery(int selectMimeType) {
        return new PictureSelectionModel(mActivity, selectMimeType);
    }
}
