package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.Analytics;

/**
 * Full-screen events for the interstitial held by AdManagerHelper, reported under that
 * class's placement.
 */
public class AdManagerInterstitialShowCallback extends FullScreenContentCallback{
    public final AdManagerInterstitialLoadCallback owner;

    public AdManagerInterstitialShowCallback(AdManagerInterstitialLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked();
        owner.owner.onClicked(AdManagerHelper.placement);
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Called when fullscreen content is dismissed.
        this.owner.owner.interstitialAd = null;
        Log.i(AdManagerHelper.logTag + " onAdLoaded", AdManagerHelper.logTag + " onAdClosed");
        owner.owner.onClosed(AdManagerHelper.placement);
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // The failed ad is cleared, and the failure is reported as a close so dependent flows
        // continue.
        this.owner.owner.interstitialAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManagerHelper.logTag, AdManagerHelper.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManagerHelper.networkName, "onAdFailedToShow : " + error);

        } catch (Exception | Error ex) {
        }
        owner.owner.onClosed(AdManagerHelper.placement);
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdManagerHelper.logTag + " Ad Open", AdManagerHelper.networkName);
        owner.owner.onShown(AdManagerHelper.placement);
        super.onAdShowedFullScreenContent();
    }
}
