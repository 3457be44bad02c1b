package app.wallpaper.detail;

import android.graphics.Bitmap;

import a5.f_2;
import app.wallpaper.WallpaperUtils;
import b5.g_2;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import i4.a_2;
import k4.q_2;

public class BitmapLoadListener implements f_2 {
    public final ActivityWallpaperDetail detail;

    public BitmapLoadListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean c(Object resource, Object model, g_2 target, a_2 dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            if (bitmap != null) {
                new WallpaperApplyThread(this, bitmap).start();
            } else {
                ActivityWallpaperDetail activityWallpaperDetail = detail;
                activityWallpaperDetail.dismissProgress();
                WallpaperUtils.showShortToast(detail, "Error in apply wallpaper. Please try again.");
            }
        } catch (Exception | Error e) {
        }
        return false;
    }

    @Override
    public boolean h(q_2 e, Object model, g_2 target, boolean isFirstResource) {
        return false;
    }
}
