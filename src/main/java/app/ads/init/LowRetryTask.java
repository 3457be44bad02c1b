package app.ads.init;

// Falls back to the AppLovin banner after the low banner failed
public class LowRetryTask implements Runnable {
    public final LowBannerListener listener;

    public LowRetryTask(LowBannerListener listener) { this.listener = listener; }

    @Override
    public void run() {
        if (listener.owner.isFinishing()) return;
        listener.owner.loadAppLovinBanner(listener.activity, listener.bannerLayout, listener.adContainer, listener.adsLayout);
    }
}
