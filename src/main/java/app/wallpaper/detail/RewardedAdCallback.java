/*
 * Drives the rewarded-ad unlock of the wallpaper shown in the detail activity. A visible
 * premiumDialog marks a pending request: a loaded ad closes it and shows the rewarded ad, while a
 * failed load closes it and unlocks anyway. The rewarded flag is set only by
 * onRewardedAdCompleted. It decides whether closing the ad unlocks, and it is passed on to
 * downloadAndApply.
 */
package app.wallpaper.detail;

import app.ads.init.BaseWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import rewarded.AdListener2;
import rewarded.AdManager;

public class RewardedAdCallback implements AdListener2 {
    public final ActivityWallpaperDetail detail;
    /**
     * Cleared before each show and on load failure, so an unlock after a failed load passes false.
     */
    public boolean rewarded;

    public RewardedAdCallback(ActivityWallpaperDetail activity) {
        this.detail = activity;
        rewarded = false;
    }

    @Override
    public void onAdLoaded() {
        if (detail.isFinishing()) {
            return;
        }
        if (detail.premiumDialog != null && detail.premiumDialog.isShowing()) {
            detail.premiumDialog.dismiss();
            rewarded = false;
            AdManager.showRewardedAd(detail);
        }
    }

    @Override
    public void onAdFailedToLoad(int code) {
        rewarded = false;
        if (detail.isFinishing()) {
            return;
        }
        if (detail.premiumDialog != null && detail.premiumDialog.isShowing()) {
            detail.premiumDialog.dismiss();
            unlockPremium();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        // Closing the ad before the reward callback has fired leaves the wallpaper locked.
        if (rewarded) {
            if (detail.premiumDialog != null && detail.premiumDialog.isShowing()) {
                detail.premiumDialog.dismiss();
            }
            unlockPremium();
        }
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onRewardedAdCompleted() {
        rewarded = true;
        if (detail.premiumDialog != null && detail.premiumDialog.isShowing()) {
            detail.premiumDialog.dismiss();
        }
        unlockPremium();
    }

    /**
     * Exits unless the wallpaper is premium. Otherwise it marks it with "0", stores its image id
     * as unlocked, and requests the "uhd" download with the current rewarded flag.
     */
    public final void unlockPremium() {
        if (!detail.wallpaper.isPremium()) {
            return;
        }
        detail.wallpaper.setIsPremium("0");
        BaseWallpaperActivity.addUnlockedItemId(detail, detail.wallpaper.getImgId());
        detail.downloadAndApply("uhd", rewarded);
    }
}
