package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.Analytics;

/**
 * Full-screen events for the interstitial stored in AdManager1Helper, reported under
 * AdManager1Helper.placement.
 */
public class AdManager1InterstitialShowCallback extends FullScreenContentCallback{
    public final AdManager1InterstitialLoadCallback owner;

    public AdManager1InterstitialShowCallback(AdManager1InterstitialLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked();
        owner.owner.onClicked(AdManager1Helper.placement);
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Called when fullscreen content is dismissed.
        this.owner.owner.interstitialAd = null;
        Log.i(AdManager1Helper.logTag + " onAdLoaded", AdManager1Helper.logTag + " onAdClosed");
        owner.owner.onClosed(AdManager1Helper.placement);
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // A failed show also drops the ad and reports a close, so callers are not left waiting.
        this.owner.owner.interstitialAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManager1Helper.logTag, AdManager1Helper.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManager1Helper.networkName, "onAdFailedToShow : " + error);

        } catch (Exception | Error ex) {
        }
        owner.owner.onClosed(AdManager1Helper.placement);
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdManager1Helper.logTag + " Ad Open", AdManager1Helper.networkName);
        owner.owner.onShown(AdManager1Helper.placement);
        super.onAdShowedFullScreenContent();
    }
}
