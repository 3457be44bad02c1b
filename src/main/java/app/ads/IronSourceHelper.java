/*
 * Lazily created singleton that holds the ironSource log tag, analytics name and placement code.
 * Unlike the other helpers it keeps no ad object. The static block sets the tags when the class is
 * first initialized.
 */
package app.ads;

import android.util.Log;

import ads.CustomAdsHelper;

public class IronSourceHelper extends AdHelper {

    public static IronSourceHelper instance;
    public static String logTag, networkName, placement;

    static {
        // makes sure CustomAdsHelper is initialized before the tags
        logTag = "CustomAdsHelper AdsIS ";
        networkName = "adIS";
        placement = "IS";
    }

    public static IronSourceHelper getInstance() {
        if (instance == null) {
            instance = new IronSourceHelper();
            Log.i(logTag, logTag + " ads: 1");
        }
        return instance;
    }

}
