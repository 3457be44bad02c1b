/*
 * Handles full-screen events of the app-open ad held by AdMobAppOpen, reached through owner.owner.
 * Dismissal and show failure both clear loadedAd and both report onClosed, so the listener sees
 * one close event either way. Clicks and successful shows are forwarded as onClicked and onShown
 * under placement "OPENAM".
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.Analytics;

public class AdMobAppOpenShowCallback extends FullScreenContentCallback {

    public final AdMobAppOpenLoadCallback owner;

    public AdMobAppOpenShowCallback(AdMobAppOpenLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked();
        owner.owner.onClicked(AdMobAppOpen.placementKey);
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Called when fullscreen content is dismissed.
        owner.owner.loadedAd = null;
        Log.i(AdMobAppOpen.logTag + " onAdLoaded", AdMobAppOpen.logTag + " onAdClosed");
        owner.owner.onClosed(AdMobAppOpen.placementKey);
        super.onAdDismissedFullScreenContent();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // Cleared before onClosed so a listener reacting to the close finds no ad ready.
        owner.owner.loadedAd = null;
        try {
            String error = adError.toString();
            Log.i(AdMobAppOpen.logTag, AdMobAppOpen.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdMobAppOpen.analyticsName, "onAdFailedToShow : " + error);

        } catch (Exception | Error ex) {
        }
        // A failed show is reported as a close so waiting code still moves on.
        owner.owner.onClosed(AdMobAppOpen.placementKey);
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdMobAppOpen.logTag + " Ad Open", AdMobAppOpen.analyticsName);
        owner.owner.onShown(AdMobAppOpen.placementKey);
        super.onAdShowedFullScreenContent();
    }
}
