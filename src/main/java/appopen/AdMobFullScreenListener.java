/*
 * Forwards an AdMob app-open ad's full-screen events to the loader's listener with the loader's
 * network name, and drops the ad once it is gone so it is not shown twice.
 */
package appopen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

public class AdMobFullScreenListener extends FullScreenContentCallback {
    public final AdMobAppOpenLoader loader;

    public AdMobFullScreenListener(AdMobAppOpenLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loader.listener.onAdShown(loader.network);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The ad is dropped before the listener runs, so a reload started there does not see the
        // old ad.
        loader.appOpenAd = null;
        loader.listener.onAdShowFailed(adError, loader.network);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Same order as on failure: the ad is cleared first, then the listener is told.
        loader.appOpenAd = null;
        loader.listener.onAdDismissed(loader.network);
    }

    @Override
    public void onAdClicked() {
        // Clicks are tracked under "open" and do not reach the listener.
        CustomAppOpenManager.trackAdClick("open");
    }
}
