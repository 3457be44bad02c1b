/*
 * Glide listener for the full-size wallpaper bitmap. When the bitmap arrives, it starts a
 * WallpaperApplyThread to blur and set the wallpaper on a new thread. A null bitmap instead closes
 * the activity's apply progress and shows an error toast.
 */
package app.wallpaper.detail;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import app.wallpaper.WallpaperUtils;
import com.bumptech.glide.request.target.Target;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class BitmapLoadListener implements RequestListener {
    public final ActivityWallpaperDetail detail;

    public BitmapLoadListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            if (bitmap != null) {
                new WallpaperApplyThread(this, bitmap).start();
            } else {
                ActivityWallpaperDetail activityWallpaperDetail = detail;
                activityWallpaperDetail.dismissApplyProgress();
                WallpaperUtils.showShortToast(detail, "Error in apply wallpaper. Please try again.");
            }
        } catch (Exception | Error e) {
        }
        // Returning false lets Glide go on with its normal handling of the result.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // A failed load does nothing here, so this listener leaves the apply progress open.
        return false;
    }
}
