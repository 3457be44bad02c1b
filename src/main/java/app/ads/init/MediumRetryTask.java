package app.ads.init;

// Falls back to the low banner after the medium one failed
public class MediumRetryTask implements Runnable {
    public final MediumBannerListener listener;

    public MediumRetryTask(MediumBannerListener listener) { this.listener = listener; }

    @Override
    public void run() {
        if (listener.owner.isFinishing()) return;
        listener.owner.loadLowBanner(listener.activity, listener.bannerLayout, listener.adContainer, listener.adsLayout);
    }
}
