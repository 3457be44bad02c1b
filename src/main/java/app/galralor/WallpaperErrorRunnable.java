/*
 * Handles a failed wallpaper apply: it calls dismissProgress, shows an error toast and drops both
 * bitmaps so the next attempt starts from null fields.
 */
package app.galralor;

import android.widget.Toast;

import app.toast.ToastHelper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;

public class WallpaperErrorRunnable implements Runnable {
    public final DoubleWallpaperActivity activity;

    public WallpaperErrorRunnable(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // LoadImagesRunnable resets this to false when the next attempt starts.
        activity.wallpaperSetPending = true;
        activity.dismissProgress();

        ToastHelper.error(
                activity, "Error in wallpaper set",
                Toast.LENGTH_SHORT, true
        ).show();

        activity.firstBitmap = null;
        activity.secondBitmap = null;
    }
}
