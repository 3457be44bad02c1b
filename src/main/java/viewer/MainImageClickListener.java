/*
 * Routes a tap on the main image to the detail screen's shared click handler.
 */
package viewer;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class MainImageClickListener implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;

    public MainImageClickListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onClick(View v) {
        // No case of the detail matches the image, so only its open menu is closed.
        detail.onClick(v);
    }
}
