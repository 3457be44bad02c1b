/*
 * Maps AppLovin MAX interstitial events onto the shared AppLovinHelper. A load success or failure
 * first clears the helper's loading flag, then reports onLoaded or onLoadFailed for the AppLovin
 * placement. A failed load or a failed display also sets the helper's stored ad to null. A display
 * reports onShown, and both hiding and a failed display report onClosed, so a show attempt ends in
 * onClosed either way. Clicks do nothing.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import analytics.Analytics;

public class AppLovinAdListener implements MaxAdListener {

    public final AppLovinHelper helper;

    public AppLovinAdListener(AppLovinHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // The helper's interstitialAd is left untouched here; AppLovinHelper.isReady asks that
        // object itself whether it holds a loaded ad.
        helper.loading = false;
        Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AppLovinHelper.networkName, AppLovinHelper.logTag + " Ad Load");
        helper.onLoaded(AppLovinHelper.placement);
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        helper.loading = false;
        helper.interstitialAd = null;
        try {
            String str = maxError.toString();
            Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: onAdFailedToLoad:" + str);
            Analytics.logEvent("Advertise", AppLovinHelper.networkName, "AdFail : " + str);
        } catch (Exception | Error e) {
        }
        // Runs after the try, so the failure is reported even if reading or logging the error
        // throws.
        helper.onLoadFailed(AppLovinHelper.placement, 3);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        Analytics.logEvent("Advertise", AppLovinHelper.networkName, AppLovinHelper.logTag + " Ad Open");
        helper.onShown(AppLovinHelper.placement);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.d("TAG", "The ad failed to show.");
        helper.interstitialAd = null;
        try {
            String str = maxError.toString();
            Log.i(AppLovinHelper.logTag, AppLovinHelper.logTag + " ads: onAdFailedToLoad:" + str);
            Analytics.logEvent("Advertise", AppLovinHelper.networkName, "onAdFailedToShow : " + str);
        } catch (Exception | Error e) {
        }
        // Reported as a close, the same call onAdHidden makes, so a failed display and a dismissal
        // end the same way for the helper.
        helper.onClosed(AppLovinHelper.placement);
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        Log.d("TAG", "The ad was dismissed.");
        Log.i(AppLovinHelper.logTag + " onAdLoaded", AppLovinHelper.logTag + " onAdClosed");
        helper.onClosed(AppLovinHelper.placement);
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }
}
