/*
 * Grid span rules for a WallpaperFragment's list, read live from fragment.wallpapers on every
 * call. Items whose id is the marker "-1" or "-2", and items flagged as ads, take
 * ThemeConfig.gridSpanCount cells, and every other item takes one. With a span count of 3, an ad
 * fills a whole row while normal wallpapers sit three per row.
 */
package app.home.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.List;

import app.wallpaper.ThemeConfig;

/**
 * Item có imgId "-1"/"-2" hoặc là ads nhận span ThemeConfig.gridSpanCount, còn lại span 1.
 */
public class WallsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Its wallpapers list must match the adapter's positions, because getSpanSize indexes it
     * directly.
     */
    public final WallpaperFragment fragment;

    public WallsSpanSizeLookup(WallpaperFragment fm) {
        this.fragment = fm;
    }

    @Override
    public int getSpanSize(int i) {
        // Any exception, such as an index past the end of a list that is shorter than the adapter,
        // is logged and treated as span 1.
        try {
            List<PkgHDWall> list = fragment.wallpapers;
            // Both "-1" and "-2" marker ids, compared ignoring case, take the full span of
            // ThemeConfig.gridSpanCount.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(fragment.wallpapers.get(i).getImgId()) && fragment.wallpapers.get(i).getImgId().equalsIgnoreCase("-1")) {
                return ThemeConfig.gridSpanCount;
            }
            List<PkgHDWall> list2 = fragment.wallpapers;
            if (list2 != null && list2.size() > 0 && !TextUtils.isEmpty(fragment.wallpapers.get(i).getImgId()) && fragment.wallpapers.get(i).getImgId().equalsIgnoreCase("-2")) {
                return ThemeConfig.gridSpanCount;
            }
            List<PkgHDWall> list3 = fragment.wallpapers;
            // The ads flag is checked only after both marker ids, and an item matching either
            // marker gets the full span regardless of it.
            if (list3 != null && list3.size() > 0 && fragment.wallpapers.get(i).isAds) {
                return ThemeConfig.gridSpanCount;
            }
            // Reached for a null or empty list and for any ordinary wallpaper.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
