/*
 * Same toggle as ViewToggleListener: a click calls the detail screen's togglePreview.
 */
package viewer;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class CloseViewListener extends ViewToggleListener {

    public CloseViewListener(ActivityWallpaperDetail activity) {
        super(activity);
    }
}
