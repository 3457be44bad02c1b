/*
 * Writes a bitmap to the wallpaper slots picked by destination, which is compared against the
 * detail screen's three type fields, then reports back on the UI thread.
 */
package viewer;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;

import app.wallpaper.WallpaperUtils;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class SaveBitmapRunnable implements Runnable {
    public final ActivityWallpaperDetail detail;
    public final int destination;
    public final Bitmap bitmap;

    public SaveBitmapRunnable(ActivityWallpaperDetail activity, int dest, Bitmap bitmap) {
        this.detail = activity;
        this.destination = dest;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(detail.getApplicationContext());
        try {
            wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);
            // Flag 2 = lock screen, flag 1 = home screen
            if (destination == detail.typeHomeAndLock) {
                // Home and lock: from API 24 the lock slot is set first and the plain setBitmap
                // then sets the home one; below 24 only the plain call runs.
                if (Build.VERSION.SDK_INT >= 24) {
                    wallpaperManager.setBitmap(bitmap, null, true, 2);
                }
                wallpaperManager.setBitmap(bitmap);
            } else if (destination == detail.typeLock) {
                // Below API 24 the lock-only and home-only cases set nothing, because only the
                // flagged overload can target a single slot.
                if (Build.VERSION.SDK_INT >= 24) {
                    wallpaperManager.setBitmap(bitmap, null, true, 2);
                }
            } else if (destination == detail.typeHome) {
                if (Build.VERSION.SDK_INT >= 24) {
                    wallpaperManager.setBitmap(bitmap, null, true, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted to the UI thread so the progress view and the toast are handled on the thread
        // that owns them.
        detail.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detail.dismissApplyProgress();
                WallpaperUtils.showShortToast(detail, "Wallpaper apply successfully");
            }
        });
    }
}
