/*
 * Stores a loaded interstitial in AdManager1Helper, or clears it on failure, then reports through
 * the helper's AdHelper methods under AdManager1Helper.placement. On success it attaches an
 * AdManager1InterstitialShowCallback that holds this object, so show, click and close events reach
 * the same helper.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import analytics.Analytics;

/**
 * Load results for AdManager1Helper. The loading flag is cleared on both paths.
 */
public class AdManager1InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdManager1Helper owner;

    public AdManager1InterstitialLoadCallback(AdManager1Helper owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        owner.loading = false;
        // Dropping the old ad means a check of interstitialAd after a failed reload finds nothing
        // to show.
        owner.interstitialAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManager1Helper.networkName, "AdFail : " + error);

        } catch (Exception | Error ex) {
        }
        // Error code 3 is fixed; the listener receives it on the main thread.
        owner.onLoadFailed(AdManager1Helper.placement, 3);
    }
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Set before onLoaded so the listener can show the interstitial immediately.
        owner.interstitialAd = interstitialAd;
        owner.loading = false;
        interstitialAd.setFullScreenContentCallback(new AdManager1InterstitialShowCallback(this));
        Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AdManager1Helper.logTag + " Ad Load", AdManager1Helper.networkName);
        owner.onLoaded(AdManager1Helper.placement);
        super.onAdLoaded(interstitialAd);
    }
}
