/*
 * Supplies the Gallery145351 constants to the photo screen: parent index screen, asset folder,
 * photo file array and title string.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145351_Content extends PhotoContentActivity {
    public Gallery145351_Content() {
        super(Gallery145351.class, "Gallery145351/gallery_781676_697570_145351/",
                R.array.Gallery145351_photo_files, R.string.Gallery145351_activity_title);
    }
}
