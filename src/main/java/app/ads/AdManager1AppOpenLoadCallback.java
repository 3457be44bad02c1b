/*
 * Receives the result of loading an app-open ad for AdManagerAppOpenAlt. It stores the ad, or null
 * on failure, clears the owner's loading flag, then notifies the listener through the AdHelper
 * methods under placement "1OPENADM". On success it attaches an AdManager1AppOpenShowCallback that
 * holds this object, so later full-screen events reach the same owner.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import analytics.Analytics;

public class AdManager1AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdManagerAppOpenAlt owner;

    public AdManager1AppOpenLoadCallback(AdManagerAppOpenAlt owner) {
        this.owner = owner;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Handle the error.
        owner.loading = false;
        // Drops any ad held from an earlier load so it is not shown after this failure.
        owner.loadedAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManagerAppOpenAlt.logTag, AdManagerAppOpenAlt.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManagerAppOpenAlt.analyticsName, "AdFail : " + error);

        } catch (Exception | Error ex) {
        }
        // Error code 3 is fixed whatever adError contains; onLoadFailed delivers it on the main
        // thread.
        owner.onLoadFailed(AdManagerAppOpenAlt.placementKey, 3);
        super.onAdFailedToLoad(adError);
    }
    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        Log.i("onAppOpenAdLoaded", "onAppOpenAdLoaded");
        Log.i("Application", AdManagerAppOpenAlt.logTag + " AppOpenAd loaded");
        // Stored before onLoaded runs so a listener can show the ad straight from that event.
        owner.loadedAd = appOpenAd;
        owner.loading = false;
        appOpenAd.setFullScreenContentCallback(new AdManager1AppOpenShowCallback(this));
        Log.i(AdManagerAppOpenAlt.logTag, AdManagerAppOpenAlt.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AdManagerAppOpenAlt.logTag + " Ad Load", AdManagerAppOpenAlt.analyticsName);
        owner.onLoaded(AdManagerAppOpenAlt.placementKey);
        super.onAdLoaded(appOpenAd);
    }
}
