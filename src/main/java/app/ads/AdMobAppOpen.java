/*
 * Lazily created singleton for app-open ads under placement "OPENAM". AdMobAppOpenLoadCallback
 * fills loadedAd and AdMobAppOpenShowCallback clears it, and both use its log tag and analytics
 * name.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.CustomAdsHelper;

public class AdMobAppOpen extends AdHelper{
    public static AdMobAppOpen instance;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Null means no ad is ready to show.
     */
    public AppOpenAd loadedAd = null;

    public static String logTag = CustomAdsHelper.logTag + " AdMobAppOpen ";
    public static String placementKey = "OPENAM";
    public static String analyticsName = "admob_app_open";

    public static AdMobAppOpen getInstance() {
        if(instance == null)
        {
            instance = new AdMobAppOpen();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
