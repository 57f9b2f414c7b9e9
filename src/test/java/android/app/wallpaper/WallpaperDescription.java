package android.app.wallpaper;

/**
 * Test support, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class
 * in its method signatures, and android-all for SDK 35 lacks it, so loading WallpaperManager fails.
 * An empty class lets the shadow load; nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
