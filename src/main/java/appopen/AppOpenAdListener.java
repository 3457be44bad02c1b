/*
 * Lifecycle events of an app-open ad, each naming the network that served it.
 */
package appopen;

import com.google.android.gms.ads.AdError;

public interface AppOpenAdListener {
    void onAdLoaded(String network);

    void onAdShown(String network);

    void onAdShowFailed(AdError adError, String network);

    void onAdDismissed(String network);

    /**
     * The error is an Object because it may be an AdMob LoadAdError or an AppLovin MaxError.
     */
    void onAdLoadFailed(Object error, String network);
}
