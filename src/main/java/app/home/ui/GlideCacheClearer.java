/*
 * Runnable that clears Glide's disk cache through the application context held by
 * ForeverPicApplication.instance.
 */
package app.home.ui;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

/**
 * Gọi Glide trên application context của app.
 * Mọi Exception/Error đều bị nuốt luôn.
 */
public class GlideCacheClearer implements Runnable {

    public GlideCacheClearer(ActivityHome ctx) {
    }

    @Override
    public void run() {
        try {
            ForeverPicApplication app = ForeverPicApplication.instance;
            // Returns with no effect when the application instance or its context is not
            // available.
            if (app == null || app.getApplicationContext() == null) return;
            // Glide requires clearDiskCache to run on a background thread. On the main thread it
            // throws, and the catch below absorbs that.
            com.bumptech.glide.Glide.get(ForeverPicApplication.instance.getApplicationContext()).clearDiskCache();
            ForeverPicApplication application = ForeverPicApplication.instance;
        } catch (Exception | Error ignored) {
        }
    }
}
