/*
 * Supplies the Gallery145361 constants to the photo screen: parent index screen, asset folder,
 * photo file array and title string.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145361_Content extends PhotoContentActivity {
    public Gallery145361_Content() {
        super(Gallery145361.class, "Gallery145361/gallery_781676_697570_145361/",
                R.array.Gallery145361_photo_files, R.string.Gallery145361_activity_title);
    }
}
