/*
 * Lazily created singleton for app-open ads under placement "OPENADM".
 * AdManagerAppOpenLoadCallback fills loadedAd and AdManagerAppOpenShowCallback clears it, and both
 * use the log tag and analytics name defined here.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.CustomAdsHelper;

public class AdManagerAppOpen extends AdHelper{
    public static AdManagerAppOpen instance;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Null means no ad is ready to show.
     */
    public AppOpenAd loadedAd = null;

    public static String logTag = CustomAdsHelper.logTag + " AdManagerAppOpen ";
    public static String placementKey = "OPENADM";
    public static String analyticsName = "admanager_app_open";

    public static AdManagerAppOpen getInstance() {
        if(instance == null)
        {
            instance = new AdManagerAppOpen();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
