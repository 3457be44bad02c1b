/*
 * Relays the AdMob interstitial's full-screen events back to the AdMobHelper, which it reaches
 * through the load callback that built this object. Dismissal and show failure both drop the
 * helper's stored interstitial and then report a close for the AdMob placement. Showing reports
 * onShown and clicking reports onClicked. On a show failure, logging and analytics sit in a
 * catch-all block, so a failure there still lets the close be reported.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.Analytics;

public class AdFullScreenCallback extends FullScreenContentCallback {
    /**
     * Kept only for its helper field, which is the shared state that every event here updates.
     */
    public final AdMobLoadCallback loadCallback;

    public AdFullScreenCallback(AdMobLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // Cleared before onClosed so the helper no longer holds an ad whose full-screen content
        // has ended.
        loadCallback.helper.interstitialAd = null;
        Log.i(AdMobHelper.logTag + " onAdLoaded", AdMobHelper.logTag + " onAdClosed");
        loadCallback.helper.onClosed(AdMobHelper.placement);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        loadCallback.helper.interstitialAd = null;
        try {
            String error = adError.toString();
            Log.i(AdMobHelper.logTag, AdMobHelper.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdMobHelper.networkName, "onAdFailedToShow : " + error);
        } catch (Exception | Error e) {
        }
        // Runs after the try, so the close is reported even if reading or logging the error
        // throws.
        loadCallback.helper.onClosed(AdMobHelper.placement);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdMobHelper.networkName, AdMobHelper.logTag + " Ad Open");
        loadCallback.helper.onShown(AdMobHelper.placement);
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.helper.onClicked(AdMobHelper.placement);
    }
}
