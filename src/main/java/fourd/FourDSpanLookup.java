/*
 * Gives full-row spans in the 4D grid to header entries and ad entries, reading FourDFragment's
 * wallpapers list by position.
 */
package fourd;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;

import java.util.List;

import app.wallpaper.ThemeConfig;

public class FourDSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final FourDFragment fragment;

    public FourDSpanLookup(FourDFragment fragment) {
        this.fragment = fragment;
    }

    // headers (id "-1") and ads take the full row
    @Override
    public int getSpanSize(int position) {
        // Positions are looked up in fragment.wallpapers, not in the adapter's copy, and any
        // exception, such as a position past that list, falls back to 1. With a span count of 3,
        // an ad at position 6 gets 3 and a wallpaper gets 1.
        try {
            if (fragment.wallpapers != null && fragment.wallpapers.size() > 0 && !TextUtils.isEmpty(fragment.wallpapers.get(position).getImgId()) && fragment.wallpapers.get(position).getImgId().equalsIgnoreCase("-1")) {
                return ThemeConfig.gridSpanCount;
            } else if (fragment.wallpapers != null && fragment.wallpapers.size() > 0 && fragment.wallpapers.get(position).isAds) {
                return ThemeConfig.gridSpanCount;
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
