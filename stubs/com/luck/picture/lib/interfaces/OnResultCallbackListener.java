package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

/**
 * Replacement for PictureSelector's result callback: the picked media, or a cancel.
 */
public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
