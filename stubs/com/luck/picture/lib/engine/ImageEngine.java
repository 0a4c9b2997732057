package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Replacement for PictureSelector's ImageEngine: how the selector draws a picked image (the
 * preview before it is confirmed); the app gives a Glide-based one.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
