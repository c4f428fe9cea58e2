/*
 * Fixed switches for the wallpaper action: neither the chooser on old devices nor the picker
 * fallback is used.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.app.Activity;
import android.content.Intent;

public class WallpaperHelper {
    /** Whether to use the "Set as" chooser even below API 9; no device here needs it. */
    public static boolean useChooser() {
        return false;
    }

    /**
     * Whether applyFallback is tried when no app takes "Set as". It is not, so the screens set
     * the wallpaper themselves through WallpaperManager.
     */
    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system wallpaper picker. */
    public static void applyFallback(Activity activity) {
        // No image goes with this intent, so the user chooses one in the picker.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
