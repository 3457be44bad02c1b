/*
 * Lazily created singleton that holds the AdManager network's log tag, analytics name, placement
 * code and current interstitial. The static block fills in the tags when the class is first
 * initialized, before getInstance logs with them.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.CustomAdsHelper;

public class AdManagerHelper extends AdHelper {

    public static String logTag, networkName, placement;
    public static AdManagerHelper instance;
    public InterstitialAd interstitialAd;

    static {
        // makes sure CustomAdsHelper is initialized before the tags
        logTag = "CustomAdsHelper AdManager ";
        networkName = "admanager";
        placement = "ADM";
    }

    /**
     * Creates the instance on the first call only; every later call returns that same object.
     */
    public static AdManagerHelper getInstance() {
        if (instance == null) {
            instance = new AdManagerHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
