/*
 * Sets the activity window's decor-view system UI visibility flags and ignores any exception or
 * error this throws.
 */
package app.wallpaper.detail;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import java.util.Objects;

public class HideSystemUiTask implements Runnable {
    public final ActivityWallpaperDetail detail;

    public HideSystemUiTask(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void run() {
        // A null activity throws here, before the guarded block is reached.
        Objects.requireNonNull(detail);
        try {
            // Immersive sticky full screen with hidden navigation
            detail.getWindow().getDecorView().setSystemUiVisibility(5380);
        } catch (Exception | Error e) {
        }
    }
}
