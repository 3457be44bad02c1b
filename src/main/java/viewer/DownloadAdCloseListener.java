/*
 * Runs once the download ad is closed. It first clears CustomAdsHelper's closeListener, which
 * unhooks this one-shot listener, then shows the set-options sheet for the stored wall, tag and
 * auto-apply flag.
 */
package viewer;

import ads.CustomAdsHelper;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class DownloadAdCloseListener implements CustomAdsHelper.AdClosedListener {
    public final ActivityWallpaperDetail detail;
    public final PkgHDWall wall;
    public final String tag;
    public final boolean autoApply;

    public DownloadAdCloseListener(ActivityWallpaperDetail activity, PkgHDWall wall, String tag, boolean autoApply) {
        this.detail = activity;
        this.wall = wall;
        this.tag = tag;
        this.autoApply = autoApply;
    }

    @Override
    public void onAdClosed() {
        CustomAdsHelper.getInstance(detail).closeListener = null;
        detail.showSetOptionsSheet(wall, tag, autoApply);
    }
}
