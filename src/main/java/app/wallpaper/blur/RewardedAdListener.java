/*
 * Drives one rewarded-ad attempt for a premium live wallpaper. When the ad loads while the unlock
 * dialog is still showing, the dialog is closed and the ad shown; completing it sets rewarded and
 * unlocks a still-premium wallpaper. Unlocking clears the wallpaper's premium flag, records its id
 * as unlocked and applies it as the live wallpaper. A load failure only closes the dialog if it is
 * showing.
 */
package app.wallpaper.blur;

import android.app.Dialog;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import app.ads.init.BaseWallpaperActivity;
import rewarded.AdListener2;
import rewarded.AdManager;

public class RewardedAdListener implements AdListener2 {

    public final VideoDetailFragment fragment;
    public final PkgHDWall wall;

    public boolean rewarded;

    public RewardedAdListener(VideoDetailFragment fragment, PkgHDWall wall) {
        this.fragment = fragment;
        this.wall = wall;
        rewarded = false;
    }

    public final void grantPremiumAccess() {
        VideoDetailFragment videoDetailFragment;
        PkgHDWall pkgHDWall = this.wall;
        if (!pkgHDWall.isPremium()) return;
        pkgHDWall.setIsPremium("0");
        // The stored id puts a prefix before the image id, so image 42 becomes "live_42".
        BaseWallpaperActivity.addUnlockedItemId(this.fragment.getActivity(), "live_" + pkgHDWall.getImgId());

        videoDetailFragment = fragment;
        // Passes rewarded along, which is true on both granting paths here.
        videoDetailFragment.setAsLiveWallpaper(this.rewarded);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        // Grant happens here only after completion set rewarded; onRewardedAdCompleted grants
        // first and clears the premium flag, so this second call returns early.
        if (rewarded) {
            Dialog dialog = fragment.premiumDialog;
            if (dialog != null && dialog.isShowing()) {
                fragment.premiumDialog.dismiss();
            }
            grantPremiumAccess();
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        rewarded = false;
        // Without an available activity, the fragment's dialog is left alone.
        if (VideoDetailFragment.isActivityUnavailable(fragment)) return;
        VideoDetailFragment videoDetailFragment = fragment;
        Dialog dialog = videoDetailFragment.premiumDialog;
        if (dialog != null && dialog.isShowing()) {
            videoDetailFragment.premiumDialog.dismiss();
        }
    }

    @Override
    public void onAdLoaded() {
        if (VideoDetailFragment.isActivityUnavailable(fragment)) return;
        VideoDetailFragment videoDetailFragment = fragment;
        Dialog dialog = videoDetailFragment.premiumDialog;
        // If the user already dismissed the dialog, premiumDialog is null and the loaded ad is
        // never shown.
        if (dialog != null && dialog.isShowing()) {
            videoDetailFragment.premiumDialog.dismiss();
            rewarded = false;
            AdManager.showRewardedAd(fragment.getActivity());
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onRewardedAdCompleted() {
        // Set first, since grantPremiumAccess passes this flag to setAsLiveWallpaper.
        rewarded = true;
        Dialog dialog = fragment.premiumDialog;
        if (dialog != null && dialog.isShowing()) {
            fragment.premiumDialog.dismiss();
        }
        grantPremiumAccess();
    }
}
