/*
 * Lazily created singleton for the second app-open ad source under placement "1OPENADM".
 * AdManager1AppOpenLoadCallback fills loadedAd and AdManager1AppOpenShowCallback clears it, and
 * both use its tag and analytics name.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.CustomAdsHelper;

public class AdManagerAppOpenAlt extends AdHelper{
    public static AdManagerAppOpenAlt instance;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Null means no ad is ready to show.
     */
    public AppOpenAd loadedAd = null;

    public static String logTag = CustomAdsHelper.logTag + " AdManager1AppOpen ";
    public static String placementKey = "1OPENADM";
    public static String analyticsName = "admanager1_app_open";

    public static AdManagerAppOpenAlt getInstance() {
        if(instance == null)
        {
            instance = new AdManagerAppOpenAlt();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
