/*
 * Host-side stand-in, on the test class path only: Robolectric 4.18.1's ShadowWallpaperManager
 * names this SDK 36 class, which android-all 35 lacks, so WallpaperManager could not even load.
 * Nothing uses it; its presence is all that is needed.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
