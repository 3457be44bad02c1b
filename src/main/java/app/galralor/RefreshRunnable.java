/*
 * Runnable whose only work is calling dismissProgress on the DoubleWallpaperActivity given to its
 * constructor.
 */
package app.galralor;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;

public class RefreshRunnable implements Runnable {

    public final DoubleWallpaperActivity activity;

    public RefreshRunnable(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
}
