/*
 * Any click on the view it is attached to calls the detail screen's togglePreview;
 * CloseViewListener reuses this unchanged.
 */
package viewer;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class ViewToggleListener implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;

    public ViewToggleListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onClick(View v) {
        detail.togglePreview();
    }
}
