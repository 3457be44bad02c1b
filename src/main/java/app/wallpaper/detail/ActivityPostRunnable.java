package app.wallpaper.detail;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class ActivityPostRunnable implements Runnable {
    public final ActivityWallpaperDetail detail;

    public ActivityPostRunnable(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void run() {
        if (detail.isFinishing()) {
            return;
        }
        if (detail.loadState == null || !detail.loadState.loaded) {
            return;
        }
        if (detail.loadState.first == null || detail.loadState.second == null) {
            return;
        }
        if (detail.loadState.first.loadCount == 2 && detail.loadState.first.ready) {
            try {
                if (detail.loadState.first.animatorSet != null) {
                    detail.loadState.first.animatorSet.start();
                }
            } catch (Exception e) {
            }
        }
        if (detail.loadState.second.loadCount == 2 && detail.loadState.second.ready) {
            try {
                if (detail.loadState.second.animatorSet != null) {
                    detail.loadState.second.animatorSet.start();
                }
            } catch (Exception e2) {
            }
        }
    }
}
