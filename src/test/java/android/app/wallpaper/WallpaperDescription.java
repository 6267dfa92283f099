package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type, which android-all 35 lacks;
 * without it WallpaperManager cannot load under SDK 35. It is never used.
 */
public final class WallpaperDescription {
}
