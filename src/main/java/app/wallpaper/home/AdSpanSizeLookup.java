/*
 * Lets ad rows fill the whole grid width. getSpanSize returns ThemeConfig.gridSpanCount for items
 * in the fragment's wallpaper list flagged isAds, and 1 for every other item.
 */
package app.wallpaper.home;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.List;

import app.wallpaper.ThemeConfig;

public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

    public final DownloadListFragment fragment;

    public AdSpanSizeLookup(DownloadListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int i)
    {
        // An index past the end of the list throws inside the try, and that item falls back to a
        // single span.
        try
        {
            if (fragment.wallpapers != null && fragment.wallpapers.size() > 0 && this.fragment.wallpapers.get(i).isAds)
            {
                return ThemeConfig.gridSpanCount;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return 1;
    }
}
