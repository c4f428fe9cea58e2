/*
 * Supplies the Gallery145357 constants to the photo screen: parent index screen, asset folder,
 * photo file array and title string.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145357_Content extends PhotoContentActivity {
    public Gallery145357_Content() {
        super(Gallery145357.class, "Gallery145357/gallery_781676_697570_145357/",
                R.array.Gallery145357_photo_files, R.string.Gallery145357_activity_title);
    }
}
