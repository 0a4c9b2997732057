package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

/**
 * Replacement for PictureSelector's selection chain. forResult starts PickImageActivity, which
 * asks the system's content picker (there is no in-app gallery) for images and hands the picked
 * files back through the callback. The camera, video/audio preview and click-sound options belong
 * to the system picker's own screen and are only recorded here.
 */
public class PictureSelectionModel {
    /** The selection PickImageActivity serves; one at a time. */
    static PictureSelectionModel sActive;

    private final Activity mActivity;
    final int mimeType;
    ImageEngine imageEngine;
    int maxSelectNum = 1;
    int minSelectNum = 1;
    int selectionMode = SelectModeConfig.MULTIPLE;
    boolean previewImage = true;
    boolean previewVideo = true;
    boolean previewAudio = true;
    boolean displayCamera = true;
    boolean gif = false;
    boolean openClickSound = false;
    OnResultCallbackListener<LocalMedia> listener;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int num) {
        minSelectNum = num;
        return this;
    }

    public PictureSelectionModel setSelectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** With a single pick, show the picked image for confirmation before returning it. */
    public PictureSelectionModel isPreviewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean enable) {
        previewVideo = enable;
        return this;
    }

    public PictureSelectionModel isPreviewAudio(boolean enable) {
        previewAudio = enable;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean enable) {
        displayCamera = enable;
        return this;
    }

    /** Whether GIF images may be picked. */
    public PictureSelectionModel isGif(boolean enable) {
        gif = enable;
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean enable) {
        openClickSound = enable;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> callback) {
        listener = callback;
        sActive = this;
        mActivity.startActivity(new Intent(mActivity, PickImageActivity.class));
    }
}
