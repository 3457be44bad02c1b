package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import analytics.Analytics;

/**
 * Load results for AdManagerInterstitial. The loading flag is cleared on both paths.
 */
public class AdManager1InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final AdManagerInterstitial owner;

    public AdManager1InterstitialLoadCallback(AdManagerInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        owner.loading = false;
        owner.interstitialAd = null;
        try {
            String error = adError.toString();
            Log.i(AdManagerInterstitial.logTag, AdManagerInterstitial.logTag + " ads: onAdFailedToLoad:" + error);
            Analytics.logEvent("Advertise", AdManagerInterstitial.networkName, "AdFail : " + error);

        } catch (Exception | Error ex) {
        }
        // Load failures always carry the fixed error code 3.
        owner.onLoadFailed(AdManagerInterstitial.placement, 3);
    }
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        owner.interstitialAd = interstitialAd;
        owner.loading = false;
        // The show callback is set before listeners are told of the load, so show events always
        // reach this owner.
        interstitialAd.setFullScreenContentCallback(new AdManager1InterstitialShowCallback(this));
        Log.i(AdManagerInterstitial.logTag, AdManagerInterstitial.logTag + " ads: onAdLoad");
        Analytics.logEvent("Advertise", AdManagerInterstitial.logTag + " Ad Load", AdManagerInterstitial.networkName);
        owner.onLoaded(AdManagerInterstitial.placement);
        super.onAdLoaded(interstitialAd);
    }
}
