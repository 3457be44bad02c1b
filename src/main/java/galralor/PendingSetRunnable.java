/*
 * Adds nothing to WallpaperErrorRunnable; it only hands the DoubleWallpaperActivity to that
 * parent's constructor.
 */
package galralor;

import app.galralor.WallpaperErrorRunnable;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;

public class PendingSetRunnable extends WallpaperErrorRunnable {

    public PendingSetRunnable(DoubleWallpaperActivity activity) {
        super(activity);
    }
}
