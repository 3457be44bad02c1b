/*
 * Lazily created singleton that holds AppLovin's log tag, analytics name, placement code and
 * MaxInterstitialAd. The static block sets the tags when the class is first initialized.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;

import ads.CustomAdsHelper;

public class AppLovinHelper extends AdHelper {

    public static String logTag, networkName, placement;
    public static AppLovinHelper instance;
    public MaxInterstitialAd interstitialAd;

    static {
        // makes sure CustomAdsHelper is initialized before the tags
        logTag = "CustomAdsHelper AppLovin ";
        networkName = "applovin";
        placement = "APPLOVIN";
    }

    public static AppLovinHelper getInstance() {
        if (instance == null) {
            instance = new AppLovinHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

    /**
     * Returns false while no ad object has been set, so callers need not check for null. Otherwise
     * it defers to the SDK's own readiness check.
     */
    public boolean isReady(){
       return interstitialAd!=null && interstitialAd.isReady();
    }
}
