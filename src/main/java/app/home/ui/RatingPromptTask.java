/*
 * Shows the rate dialog on the home activity, but only when no forced update is flagged and the
 * activity is not finishing, so no dialog opens over a screen that is closing.
 */
package app.home.ui;

import app.wallpaper.WallpaperUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

public class RatingPromptTask implements Runnable
{
    public final ActivityHome home;

    public RatingPromptTask(final ActivityHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (!this.home.forceUpdate) {
            if (!this.home.isFinishing()) {
                WallpaperUtils.showRateDialog(this.home, true);
            }
        }
    }
}
