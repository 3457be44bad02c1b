package app.home.ui;

import com.facebook.ads.NativeAdsManager;

import app.ads2.NativeAdManager;

/**
 * {@code NativeAdManager.AdsListener} được đăng ký trong {@link BaseWallsFragment#onViewCreated}.
 * Mỗi lần được báo → ping lại fragment qua {@code onAdsReady()}.
 */
public class AdsListenerBridge implements NativeAdManager.AdsListener {

    public final BaseWallsFragment fragment;

    public AdsListenerBridge(BaseWallsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The manager and the int argument are ignored; every notification triggers the same call.
     */
    @Override
    public void onAdsChanged(NativeAdsManager manager, int i) {
        // Reaches the fragment only while this bridge is still registered, that is, until
        // onDestroyView removes it.
        fragment.onAdsReady();
    }
}
