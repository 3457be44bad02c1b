/*
 * Lazily created singleton that holds AdMob's log tag, analytics name and placement code. Its
 * interstitialAd is set by AdMobLoadCallback on a successful load and cleared by the load and
 * full-screen callbacks.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.CustomAdsHelper;

public class AdMobHelper extends AdHelper {

    public static String logTag, networkName, placement;
    public static AdMobHelper instance;
    public InterstitialAd interstitialAd;

    static {
        // makes sure CustomAdsHelper is initialized before the tags
        logTag = "CustomAdsHelper Admob ";
        networkName = "admob";
        placement = "AM";
    }

    /**
     * Creates the instance on the first call only; later calls return the same object.
     */
    public static AdMobHelper getInstance() {
        if (instance == null) {
            instance = new AdMobHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
