/*
 * Handles full-screen events of the app-open ad held by AdManagerAppOpen, reached through
 * owner.owner. Dismissal and show failure both clear loadedAd and both report onClosed, so the
 * listener gets the same close event either way. Clicks and successful shows are forwarded as
 * onClicked and onShown under placement "OPENADM".
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.Analytics;

public class AdManagerAppOpenShowCallback extends FullScreenContentCallback {

    public final AdManagerAppOpenLoadCallback owner;

    public AdManagerAppOpenShowCallback(AdManagerAppOpenLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked();
        owner.owner.onClicked(AdManagerAppOpen.placementKey);
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Called when fullscreen content is dismissed.
        owner.owner.loadedAd = null;
        Log.i(AdManagerAppOpen.logTag + " onAdLoaded", AdManagerAppOpen.logTag + " onAdClosed");
        owner.owner.onClosed(AdManagerAppOpen.placementKey);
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
            Log.i(AdManagerAppOpen.logTag, AdManagerAppOpen.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManagerAppOpen.analyticsName, "onAdFailedToShow : " + error);

        } catch (Exception | Error ex) {
        }
        // Failure to show is reported as a close so any flow waiting on the ad still continues.
        owner.owner.onClosed(AdManagerAppOpen.placementKey);
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdManagerAppOpen.logTag + " Ad Open", AdManagerAppOpen.analyticsName);
        owner.owner.onShown(AdManagerAppOpen.placementKey);
        super.onAdShowedFullScreenContent();
    }
}
