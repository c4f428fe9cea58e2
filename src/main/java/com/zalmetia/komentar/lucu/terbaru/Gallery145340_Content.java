/*
 * Binds the photo screen to Gallery145340: its index screen as parent, its asset folder, its photo
 * list and its title.
 */
package com.zalmetia.komentar.lucu.terbaru;

public class Gallery145340_Content extends PhotoContentActivity {
    public Gallery145340_Content() {
        super(Gallery145340.class, "Gallery145340/gallery_781676_697570_145340/",
                R.array.Gallery145340_photo_files, R.string.Gallery145340_activity_title);
    }
}
