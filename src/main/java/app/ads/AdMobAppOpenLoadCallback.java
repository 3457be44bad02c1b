/*
 * Receives the app-open load result for AdMobAppOpen. It stores the ad or null, clears the loading
 * flag, and reports under placement "OPENAM". On success it attaches an AdMobAppOpenShowCallback
 * that keeps this object, so full-screen events reach the same owner.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import analytics.Analytics;

public class AdMobAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdMobAppOpen owner;

    public AdMobAppOpenLoadCallback(AdMobAppOpen owner) {
        this.owner = owner;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error.
        owner.loading = false;
        // Drops any earlier ad so it is not shown after this failure.
        owner.loadedAd = null;
        try {
            String error = adError.toString();
            Log.i(AdMobAppOpen.logTag, AdMobAppOpen.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdMobAppOpen.analyticsName, "AdFail : " + error);

        } catch (Exception | Error ex) {
        }
        // Error code 3 is fixed whatever adError says.
        owner.onLoadFailed(AdMobAppOpen.placementKey, 3);
        super.onAdFailedToLoad(adError);
    }
    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", AdMobAppOpen.logTag + " AppOpenAd loaded");
        // Stored before onLoaded so the listener can show the ad immediately.
        owner.loadedAd = appOpenAd;
        owner.loading = false;
        appOpenAd.setFullScreenContentCallback(new AdMobAppOpenShowCallback(this));
        Log.i(AdMobAppOpen.logTag, AdMobAppOpen.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AdMobAppOpen.logTag + " Ad Load", AdMobAppOpen.analyticsName);
        owner.onLoaded(AdMobAppOpen.placementKey);
        super.onAdLoaded(appOpenAd);
    }
}
