/*
 * A tap flips the similar sheet between expanded and collapsed. Any other state is left as it is,
 * and any throwable is swallowed so the tap simply does nothing.
 */
package viewer;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class SimilarToggleListener implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;

    public SimilarToggleListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Toggle between expanded (3) and collapsed (4)
            int state = detail.similarSheetBehavior.getState();
            if (state == 3) {
                detail.similarSheetBehavior.setState(4);
            } else if (state == 4) {
                detail.similarSheetBehavior.setState(3);
            }
        } catch (Exception | Error e) {
        }
    }
}
