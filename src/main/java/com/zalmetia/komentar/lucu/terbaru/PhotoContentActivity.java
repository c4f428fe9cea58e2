/*
 * Shows one photo of one gallery. The Gallery1453xx_Content subclasses pass their constants
 * through the constructor, AndromoActivity.onCreate calls setContentView() to make the ImageView,
 * and onCreate then builds the asset path and takes the image from ImageCache or from an
 * ImageLoadTask. Up uses the index screen's class name as the parent.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the photo at the "index_position" extra of one gallery's photo_files, titled with the
 * gallery's title. Its parent is the gallery's index screen. Each Gallery1453xx_Content names
 * its gallery.
 */
public abstract class PhotoContentActivity extends AndromoActivity {
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    private final Class<? extends AndromoActivity> indexScreen;
    private final String assetFolder;
    private final int photoFilesResId;
    private final int titleResId;
    private ImageView photo;

    /**
     * Called from the subclasses' no-argument constructors, which Android uses to create the
     * activity.
     */
    protected PhotoContentActivity(Class<? extends AndromoActivity> indexScreen, String assetFolder,
                                   int photoFilesResId, int titleResId) {
        this.indexScreen = indexScreen;
        this.assetFolder = assetFolder;
        this.photoFilesResId = photoFilesResId;
        this.titleResId = titleResId;
    }

    @Override
    protected void setContentView() {
        // This runs inside super.onCreate, so photo is already set when onCreate below uses it.
        photo = new ImageView(this);
        setContentView(photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleResId);
        // A missing extra means position 0, and a position past the end of photo_files throws.
        int position = getIntent().getIntExtra("index_position", 0);
        // For position 1 the path is assetFolder followed by the second photo_files entry with no
        // separator added, so assetFolder must end in a slash.
        String assetPath = assetFolder + getResources().getStringArray(photoFilesResId)[position];
        // The tag marks the path this view is waiting for, and ImageLoadTask checks it before
        // setting the image.
        photo.setTag(assetPath);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleResId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{indexScreen.getName()};
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }
}
