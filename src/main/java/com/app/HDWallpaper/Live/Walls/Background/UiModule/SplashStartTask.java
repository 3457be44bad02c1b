package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import ads.CustomAdsHelper;

public class SplashStartTask implements Runnable {
    public final SplashScreenActivity.SplashStarter owner;

    public SplashStartTask(SplashScreenActivity.SplashStarter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A splash screen already closing must not be marked as shown or advanced.
        if (owner.screen.isFinishing()) {
            return;
        }

        owner.screen.prefs.putString("intro_page_shown", "1");

        // The ad is skipped when already marked so or when no ad is ready
        boolean flg = true;
        if (!owner.screen.readyToProceed) {
            CustomAdsHelper helper = CustomAdsHelper.instance;
            if (helper != null && helper.isAnyAdLoaded()) {
                flg = false;
            }
        }
        owner.screen.readyToProceed = flg;

        // routed is cleared before proceedToNext() so it sees the final state.
        owner.screen.routed = false;
        owner.screen.proceedToNext();
    }
}
