/*
 * Callbacks for one ad's lifecycle, each naming the ad type it is about.
 */
package ads;

public interface AdEventListener {
    void onAdLoaded(String adType);

    void onAdOpenSuccess(String adType);

    /**
     * Reports a failed load with the network's error code and message next to the ad type.
     */
    void onAdFailedToLoad(String adType, int errorCode, String message);

    void onAdClick(String adType);

    void onAdClosed(String adType);
}
