// Stand-in for the host: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 (SDK 36)
// class in its method signatures, and on SDK 35 WallpaperManager cannot load without it. Nothing
// calls it, so it is empty.
package android.app.wallpaper;

/**
 * The Android 16 class is Parcelable and has a builder and accessors; this one declares no
 * members.
 */
public final class WallpaperDescription {
}
