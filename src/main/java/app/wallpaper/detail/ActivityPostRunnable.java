/*
 * Starts the animations of both halves of the activity's blurryDialog. It does nothing once the
 * activity is finishing, or while the dialog is absent or not yet loaded.
 */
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
        if (detail.blurryDialog == null || !detail.blurryDialog.loaded) {
            return;
        }
        // Both halves must exist before either is checked, so a null on either side stops both
        // animations.
        if (detail.blurryDialog.first == null || detail.blurryDialog.second == null) {
            return;
        }
        // A half animates only when its loadCount has reached 2 and it is flagged ready.
        if (detail.blurryDialog.first.loadCount == 2 && detail.blurryDialog.first.ready) {
            // A start failure is swallowed, so the second half is still tried.
            try {
                if (detail.blurryDialog.first.animatorSet != null) {
                    detail.blurryDialog.first.animatorSet.start();
                }
            } catch (Exception e) {
            }
        }
        if (detail.blurryDialog.second.loadCount == 2 && detail.blurryDialog.second.ready) {
            try {
                if (detail.blurryDialog.second.animatorSet != null) {
                    detail.blurryDialog.second.animatorSet.start();
                }
            } catch (Exception e2) {
            }
        }
    }
}
