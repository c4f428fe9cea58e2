/*
 * Supplies the Gallery145354 constants to the photo screen: parent index screen, asset folder,
 * photo file array and title string.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145354_Content extends PhotoContentActivity {
    public Gallery145354_Content() {
        super(Gallery145354.class, "Gallery145354/gallery_781676_697570_145354/",
                R.array.Gallery145354_photo_files, R.string.Gallery145354_activity_title);
    }
}
