/*
 * Returns true for any external storage state other than mounted, including read-only, and that
 * turns the wallpaper action off.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.os.Environment;

public class AppUtils {
    /** The wallpaper action saves the photo to Pictures first, so it needs mounted storage. */
    public static boolean isWallpaperDisabled() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
