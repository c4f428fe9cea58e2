/*
 * Holds one process-wide map from asset path to decoded drawable. A lookup miss hands off to an
 * ImageLoadTask, and that task puts its result back into the map when it completes.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/** One in-memory cache of decoded asset images, keyed by asset path. */
public class ImageCache {
    private static ImageCache instance;

    private final Map<String, BitmapDrawable> drawables = new HashMap<>();

    /**
     * Creates the single instance lazily; the method lock keeps two threads from each making one.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** Returns the cached drawable, or starts the task that loads it and returns null. */
    public BitmapDrawable loadDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable;
        synchronized (drawables) {
            drawable = drawables.get(assetPath);
        }
        if (drawable == null) {
            // Each miss starts the given task, and an AsyncTask can run only once, so callers must
            // pass a fresh task on every call. Two requests for the same path made before it loads
            // will decode it twice.
            task.execute();
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        synchronized (drawables) {
            drawables.put(assetPath, drawable);
        }
    }
}
