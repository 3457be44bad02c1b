/*
 * Load callback for one AdMob app-open request. It stores a loaded ad on the loader or clears it
 * on failure, then tells the manager, naming the loader's network.
 */
package appopen;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

public class AdMobAppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobAppOpenLoader loader;
    public final CustomAppOpenManager manager;

    public AdMobAppOpenLoadListener(AdMobAppOpenLoader loader, CustomAppOpenManager manager) {
        this.loader = loader;
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        // Stored before the manager is told, so the manager sees isAdAvailable as true.
        loader.appOpenAd = appOpenAd;
        manager.onAdLoaded(loader.network);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared so an older ad is not shown after a failed reload.
        loader.appOpenAd = null;
        manager.onAdLoadFailed(loadAdError, loader.network);
    }
}
