/*
 * Holds the state of one app-open slot. The load callback sets or clears the ad, and the
 * full-screen callback reports through listener and clears the ad when it is dismissed or fails to
 * show.
 */
package appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds one AdMob app-open ad for CustomAppOpenManager; network is the name reported to it.
 */
public class AdMobAppOpenLoader {
    public final ForeverPicApplication application;
    /**
     * Passed to every manager and listener callback as the network name.
     */
    public String network = "AM";
    /**
     * Must be set before the ad is shown, because AdMobFullScreenListener calls it without a null
     * check.
     */
    public AppOpenAdListener listener;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd appOpenAd;

    public AdMobAppOpenLoader(ForeverPicApplication application) {
        this.application = application;
    }

    /**
     * True from a successful load until the ad is dismissed or fails to show. Ad expiry is not
     * checked.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }
}
