/*
 * Stores a loaded interstitial in AdManagerHelper, or clears it on failure, then reports through
 * the helper's AdHelper methods under AdManagerHelper.placement. On success it attaches an
 * AdManagerInterstitialShowCallback holding this object, so later show events reach the same
 * helper.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import analytics.Analytics;

/**
 * Load results for AdManagerHelper. Both branches reset the loading flag.
 */
public class AdManagerInterstitialLoadCallback  extends InterstitialAdLoadCallback {

    public final AdManagerHelper owner;

    public AdManagerInterstitialLoadCallback(AdManagerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        owner.loading = false;
        // Drops any previous ad so a check after a failed reload finds nothing to show.
        owner.interstitialAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManagerHelper.networkName, "AdFail : " + error);

        } catch (Exception | Error ex) {
        }
        // Error code 3 is fixed; delivery happens on the main thread.
        owner.onLoadFailed(AdManagerHelper.placement, 3);
    }
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Set before onLoaded so the listener can show the interstitial right away.
        owner.interstitialAd = interstitialAd;
        owner.loading = false;
        interstitialAd.setFullScreenContentCallback(new AdManagerInterstitialShowCallback(this));
        Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AdManagerHelper.logTag + " Ad Load", AdManagerHelper.networkName);
        owner.onLoaded(AdManagerHelper.placement);
        super.onAdLoaded(interstitialAd);
    }
}
