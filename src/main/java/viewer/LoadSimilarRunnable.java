/*
 * May run on any thread: it reposts to the UI thread and builds the similar section there, but
 * skips it once the screen is finishing so a closing activity's views are left alone.
 */
package viewer;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class LoadSimilarRunnable implements Runnable {
    public final ActivityWallpaperDetail detail;

    public LoadSimilarRunnable(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void run() {
        detail.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!detail.isFinishing()) {
                    ActivityWallpaperDetail.setupSimilarSection(detail, true);
                }
            }
        });
    }
}
