/*
 * Loads one asset image in the background for an ImageView and caches every image it decodes.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread and keeps it in the ImageCache. The view gets the image
 * only while its tag still names this path, since a recycled view may wait for another one by
 * then; the tag is cleared once the image is set.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String assetPath;
    private final Context context;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
        // The context is taken from the view up front so that the background step can reach assets
        // and resources.
        this.context = view.getContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream input = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream returns null for data it cannot decode, and that null is passed on the
            // same way as a missing asset.
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException exception) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // On failure nothing is cached, and the view keeps both its tag and its old image.
        if (drawable == null) {
            return;
        }
        // The image is cached even when the view has moved on, so the next request for this path
        // is a hit.
        ImageCache.getInstance(context).put(assetPath, drawable);
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
