/*
 * Handles full-screen events for the app-open ad held by AdManagerAppOpenAlt, reaching it through
 * owner.owner. Dismissal and show failure both clear loadedAd, so the same ad object cannot be
 * shown twice from that field. Both also report onClosed, so the listener sees one close event
 * either way. Clicks and successful shows are forwarded as onClicked and onShown under the same
 * placement key.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import analytics.Analytics;

public class AdManager1AppOpenShowCallback extends FullScreenContentCallback {

    public final AdManager1AppOpenLoadCallback owner;

    public AdManager1AppOpenShowCallback(AdManager1AppOpenLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked();
        owner.owner.onClicked(AdManagerAppOpenAlt.placementKey);
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        // Called when fullscreen content is dismissed.
        owner.owner.loadedAd = null;
        Log.i(AdManagerAppOpenAlt.logTag + " onAdLoaded", AdManagerAppOpenAlt.logTag + " onAdClosed");
        owner.owner.onClosed(AdManagerAppOpenAlt.placementKey);
        super.onAdDismissedFullScreenContent();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // Cleared before onClosed so a listener reacting to the close sees no ad ready.
        owner.owner.loadedAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManagerAppOpenAlt.logTag, AdManagerAppOpenAlt.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManagerAppOpenAlt.analyticsName, "onAdFailedToShow : " + error);

        } catch (Exception | Error ex) {
        }
        // A show failure is reported as a close, not a load failure, so code waiting for the ad to
        // end still continues.
        owner.owner.onClosed(AdManagerAppOpenAlt.placementKey);
    }
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Analytics.logEvent("Advertise", AdManagerAppOpenAlt.logTag + " Ad Open", AdManagerAppOpenAlt.analyticsName);
        owner.owner.onShown(AdManagerAppOpenAlt.placementKey);
        super.onAdShowedFullScreenContent();
    }
}
