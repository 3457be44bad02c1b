/*
 * Receives the app-open load result for AdManagerAppOpen. It stores the ad or null, clears the
 * loading flag, and notifies the listener under placement "OPENADM". On success it attaches an
 * AdManagerAppOpenShowCallback that holds this object, so full-screen events return to the same
 * owner.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import analytics.Analytics;

public class AdManagerAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdManagerAppOpen owner;

    public AdManagerAppOpenLoadCallback(AdManagerAppOpen owner) {
        this.owner = owner;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error.
        owner.loading = false;
        // Drops any earlier ad so a stale one is not shown after the failure.
        owner.loadedAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManagerAppOpen.logTag, AdManagerAppOpen.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManagerAppOpen.analyticsName, "AdFail : " + error);

        } catch (Exception | Error ex) {
        }
        // Error code 3 is fixed whatever adError holds.
        owner.onLoadFailed(AdManagerAppOpen.placementKey, 3);
        super.onAdFailedToLoad(adError);
    }
    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", AdManagerAppOpen.logTag + " AppOpenAd loaded");
        // Stored before onLoaded so the listener can show the ad at once.
        owner.loadedAd = appOpenAd;
        owner.loading = false;
        appOpenAd.setFullScreenContentCallback(new AdManagerAppOpenShowCallback(this));
        Log.i(AdManagerAppOpen.logTag, AdManagerAppOpen.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AdManagerAppOpen.logTag + " Ad Load", AdManagerAppOpen.analyticsName);
        owner.onLoaded(AdManagerAppOpen.placementKey);
        super.onAdLoaded(appOpenAd);
    }
}
