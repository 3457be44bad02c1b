// Stand-in for an API 36 class that Robolectric's wallpaper shadow names in its signatures; absent from the SDK 35 jar.
package android.app.wallpaper;

/**
 * Has no members, since only its type name has to exist.
 */
public final class WallpaperDescription {
}
