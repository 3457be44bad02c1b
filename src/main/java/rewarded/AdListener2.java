/*
 * Callbacks for one rewarded ad's load, display and reward; click, impression and finish do
 * nothing unless overridden.
 */
package rewarded;

public interface AdListener2 {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();

    void onRewardedAdCompleted();

    default void onAdClicked() {
    }

    default void onAdImpression() {
    }

    default void onAdFinished() {
    }
}
