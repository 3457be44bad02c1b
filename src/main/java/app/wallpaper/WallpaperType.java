/*
 * Seven wallpaper type constants; declaration order fixes each ordinal.
 */
package app.wallpaper;

public enum WallpaperType
{
    FOURD,TRENDING,POPULAR,FORU,PRO,FOURK,LIVE;
}
