/*
 * Process-wide ad state kept in static fields, which any class can read and write. Only the
 * application reference is per instance.
 */
package adstate;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

public class AdState {
    public static AdState instance;
    /**
     * Flags for the download ad: whether it is loading, turned off, loaded or already shown.
     */
    public static boolean isFbAdLoading, isDownloadAdsDisabled, isDownloadAdsLoaded, downloadAdShown;
    public static boolean active, completed, pending;
    public static int downloadClickCount, counter;
    public final ForeverPicApplication application;

    public AdState(ForeverPicApplication application, ForeverPicApplication owner) {
        // Falls back to owner when application is null.
        this.application = application != null ? application : owner;
    }
}
