package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in a
 * method signature, and android-all 15 lacks it, so WallpaperManager could not even load under
 * SDK 35 without it. Nothing uses it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
