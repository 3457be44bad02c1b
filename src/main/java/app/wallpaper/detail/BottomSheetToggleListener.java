package app.wallpaper.detail;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class BottomSheetToggleListener implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;

    public BottomSheetToggleListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Toggle between expanded (3) and collapsed (4)
            int state = detail.bottomSheet.state;
            if (state == 3) {
                detail.bottomSheet.setState(4);
            } else if (state == 4) {
                detail.bottomSheet.setState(3);
            }
        } catch (Exception | Error e) {
        }
    }
}
