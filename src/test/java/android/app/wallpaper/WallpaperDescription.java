package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in a method
 * signature, and Android 15's classes lack it, so the shadow could not load without it.
 */
public final class WallpaperDescription {
}
