/*
 * Supplies the Gallery145355 constants to the photo screen: parent index screen, asset folder,
 * photo file array and title string.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145355_Content extends PhotoContentActivity {
    public Gallery145355_Content() {
        super(Gallery145355.class, "Gallery145355/gallery_781676_697570_145355/",
                R.array.Gallery145355_photo_files, R.string.Gallery145355_activity_title);
    }
}
