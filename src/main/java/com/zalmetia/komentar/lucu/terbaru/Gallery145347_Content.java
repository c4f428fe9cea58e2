/*
 * Binds the photo screen to Gallery145347, giving the index screen used as parent, the asset
 * folder, the photo list and the title.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145347_Content extends PhotoContentActivity {
    public Gallery145347_Content() {
        super(Gallery145347.class, "Gallery145347/gallery_781676_697570_145347/",
                R.array.Gallery145347_photo_files, R.string.Gallery145347_activity_title);
    }
}
