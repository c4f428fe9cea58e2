/*
 * Supplies the Gallery145359 constants to the photo screen: parent index screen, asset folder,
 * photo file array and title string.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145359_Content extends PhotoContentActivity {
    public Gallery145359_Content() {
        super(Gallery145359.class, "Gallery145359/gallery_781676_697570_145359/",
                R.array.Gallery145359_photo_files, R.string.Gallery145359_activity_title);
    }
}
