/*
 * Applies two prepared bitmaps from DoubleWallpaperActivity as wallpapers. On the calling thread
 * it logs an analytics event and records currentWall under typeSixth, then starts a background
 * thread that sets firstBitmap as the lock screen and secondBitmap as the home screen. That thread
 * then clears both bitmap fields and posts back to the UI thread to show a toast and call
 * dismissProgress. Callers must fill firstBitmap and secondBitmap first, as LoadImagesRunnable's
 * listeners do.
 */
package app.galralor;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import analytics.Analytics;
import app.toast.ToastHelper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

public class ApplyWallpaperRunnable implements Runnable {

    public final DoubleWallpaperActivity activity;

    public ApplyWallpaperRunnable(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Analytics.logEvent("Double_Wallpaper_Screen", "Double_Wallpaper", "Set");

        ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeSixth, activity.currentWall);

        // The wallpaper calls run on a new thread so they don't block the thread that ran this
        // runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
                try {


                    wallpaperManager.setWallpaperOffsetSteps(1.0f, 1.0f);


                    // Below API 24 neither bitmap is set, since the setBitmap overload that takes
                    // a which-flag only exists from N.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (activity.firstBitmap != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                wallpaperManager.setBitmap(activity.firstBitmap);
                            } else {
                                wallpaperManager.setBitmap(activity.firstBitmap,
                                        null, true,
                                        WallpaperManager.FLAG_LOCK);

                            }
                        }

                        if (activity.secondBitmap != null) {
                            wallpaperManager.setBitmap(activity.secondBitmap, null, true,
                                    WallpaperManager.FLAG_SYSTEM);

                        }
                    }
                } catch (Exception ignored) {
                }

                // Any exception from the wallpaper calls is dropped, so these lines and the toast
                // run either way; nulling the fields releases the bitmaps.
                activity.firstBitmap = null;
                activity.secondBitmap = null;


                // Toasts and dismissProgress touch views, so they are posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.normal(
                                activity, "Wallpaper Updated Successfully",
                                Toast.LENGTH_SHORT, null, false
                        ).show();
                        activity.dismissProgress();
                    }
                });


            }
        }).start();

    }


}
