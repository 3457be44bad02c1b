/*
 * Turns ironSource interstitial events into calls on the shared IronSourceHelper. A ready ad
 * clears the loading flag and reports onLoaded. A load failure clears the flag, logs and records
 * the error, reports onLoadFailed, and then unregisters the listener through the static IronSource
 * API. A close or a show failure also unregisters the listener before reporting onClosed. No ad
 * object is kept, and show success and clicks do nothing.
 */
package app.ads;

import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import analytics.Analytics;

public class IronSourceAdListener implements InterstitialListener {

    public final IronSourceHelper helper;

    public IronSourceAdListener(IronSourceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInterstitialAdReady() {
        helper.loading = false;
        Analytics.logEvent("Advertise", IronSourceHelper.networkName, "SDKx-AdLoaded");
        helper.onLoaded(IronSourceHelper.placement);
        Log.i(IronSourceHelper.logTag, IronSourceHelper.logTag + " InterstitialLoaded");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        helper.loading = false;
        helper.loading = false;
        try {
            String str = ironSourceError.toString();
            Log.i(IronSourceHelper.logTag, IronSourceHelper.logTag + " InterstitialFailed::" + str);
            Analytics.logEvent("Advertise", IronSourceHelper.networkName, "SDKx-AdFail " + str);
        } catch (Exception | Error e) {
        }
        // Runs after the try, so the failure is reported even if reading or logging the error
        // throws.
        helper.onLoadFailed(IronSourceHelper.placement, 3);
        try {
            // Wrapped in its own catch-all so an SDK error while unregistering cannot escape the
            // callback after onLoadFailed has already run.
            IronSource.removeInterstitialListener();
        } catch (Exception | Error ignored) {
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.i(IronSourceHelper.logTag, IronSourceHelper.logTag + " InterstitialShown");
        Analytics.logEvent("Advertise", IronSourceHelper.networkName, "SDKx-AdOpen");
        helper.onShown(IronSourceHelper.placement);
    }

    @Override
    public void onInterstitialAdClosed() {
        try {
            // Unregistered before onClosed; the catch keeps an SDK error here from skipping the
            // close report below.
            IronSource.removeInterstitialListener();
        } catch (Exception | Error ignored) {
        }
        Log.i(IronSourceHelper.logTag + " onAdLoaded", IronSourceHelper.logTag + " onAdClosed");
        Log.d("TAG", "The ad was dismissed.");
        helper.onClosed(IronSourceHelper.placement);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        try {
            // Handled like a close: the listener is removed, and onClosed ends the show attempt
            // just as it does in onInterstitialAdClosed.
            IronSource.removeInterstitialListener();
        } catch (Exception | Error ignored) {
        }
        Log.i(IronSourceHelper.logTag + " onAdLoaded", IronSourceHelper.logTag + " onAdClosed");
        Log.d("TAG", "The ad failed to show.");
        helper.onClosed(IronSourceHelper.placement);
    }

    @Override
    public void onInterstitialAdClicked() {

    }
}
