/*
 * Confirmation callback that closes the home activity by calling finish on it when onConfirm runs.
 */
package app.home.ui;

import app.wallpaper.WallpaperUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

public class HomeFinishCallback implements WallpaperUtils.ConfirmCallback
{
    public final ActivityHome home;

    public HomeFinishCallback(final ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onConfirm() {
        this.home.finish();
    }
}
