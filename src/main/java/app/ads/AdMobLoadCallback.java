/*
 * Receives the result of an AdMob interstitial load and writes it into the shared AdMobHelper.
 * Both outcomes clear the helper's loading flag. On success it stores the ad, attaches an
 * AdFullScreenCallback built from this object so later show events reach the same helper, and
 * reports onLoaded. On failure it clears the stored ad, logs and records the error, and reports
 * onLoadFailed for the AdMob placement.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import analytics.Analytics;

public class AdMobLoadCallback extends InterstitialAdLoadCallback {

    public final AdMobHelper helper;

    public AdMobLoadCallback(AdMobHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        helper.loading = false;
        helper.interstitialAd = null;
        try {
            String str = loadAdError.toString();
            Log.i(AdMobHelper.logTag, AdMobHelper.logTag + " ads: onAdFailedToLoad:" + str);
            Analytics.logEvent("Advertise", AdMobHelper.networkName, "AdFail : " + str);
        } catch (Exception | Error e) {
        }
        // Runs outside the try, so the failure is still reported if converting or logging the
        // error throws.
        helper.onLoadFailed(AdMobHelper.placement, 3);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        helper.interstitialAd = interstitialAd;
        helper.loading = false;
        // Must follow the assignment above, because the callback is attached to the ad just stored
        // in the helper.
        helper.interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this));
        Log.i(AdMobHelper.logTag, AdMobHelper.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AdMobHelper.networkName, AdMobHelper.logTag + " Ad Load");
        helper.onLoaded(AdMobHelper.placement);
        super.onAdLoaded(interstitialAd);
    }
}
