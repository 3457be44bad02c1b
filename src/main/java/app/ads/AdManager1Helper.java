/*
 * Lazily created singleton that holds the AdManager1 network's log tag, analytics name, placement
 * code and current interstitial. The static block fills in the tags when the class is first
 * initialized, before getInstance logs with them.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.CustomAdsHelper;

public class AdManager1Helper extends AdHelper {

    public static String logTag, networkName, placement;
    public static AdManager1Helper instance;
    public InterstitialAd interstitialAd;

    static {
        // makes sure CustomAdsHelper is initialized before the tags
        logTag = "CustomAdsHelper AdManager1 ";
        networkName = "admanager1";
        placement = "1ADM";
    }

    /**
     * Creates the instance on the first call only; every later call returns that same object.
     */
    public static AdManager1Helper getInstance() {
        if (instance == null) {
            instance = new AdManager1Helper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
