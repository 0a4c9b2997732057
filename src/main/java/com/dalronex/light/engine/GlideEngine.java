package com.dalronex.light.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide image loading for the picture selector and for user head icons.
 */
public class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }

    private static final class InstanceHolder {
        static final GlideEngine instance = new GlideEngine();
    }

    public static GlideEngine createGlideEngine() {
        return InstanceHolder.instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads a head icon (a URL or a local file path); placeholder is shown while loading, when
     * loading fails and when there is no path.
     */
    public void loadImageHead(String path, Context context, int placeholder, ImageView imageView) {
        Glide.with(context).load(path).placeholder(placeholder).error(placeholder).fallback(placeholder).into(imageView);
    }
}
