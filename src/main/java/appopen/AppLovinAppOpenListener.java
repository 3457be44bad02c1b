/*
 * Maps AppLovin MAX app-open events to the manager's callbacks, always naming "APPLOVIN", and
 * clears the loader's ad whenever it can no longer be shown.
 */
package appopen;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

/**
 * The MaxAppOpenAd holds its own ad, so a load only notifies the manager and does not assign
 * anything.
 */
public class AppLovinAppOpenListener implements MaxAdListener {
    public final AppLovinAppOpenLoader loader;
    public final CustomAppOpenManager manager;

    public AppLovinAppOpenListener(AppLovinAppOpenLoader loader, CustomAppOpenManager manager) {
        this.loader = loader;
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        manager.onAdLoaded("APPLOVIN");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // Clearing the reference makes isAdAvailable false until a new MaxAppOpenAd is set.
        loader.appOpenAd = null;
        manager.onAdLoadFailed(maxError, "APPLOVIN");
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        manager.onAdShown("APPLOVIN");
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        loader.appOpenAd = null;
        // A MaxError is not an AdMob AdError, so the manager receives null here.
        manager.onAdShowFailed(null, "APPLOVIN");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Cleared once hidden, so the same ad is never shown again.
        loader.appOpenAd = null;
        manager.onAdDismissed("APPLOVIN");
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        // Clicks go to the shared tracker under "open".
        CustomAppOpenManager.trackAdClick("open");
    }
}
