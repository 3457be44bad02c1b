/*
 * Listens to a rewarded ad shown to unlock a premium wall in DoubleWallpaperActivity. When the ad
 * loads, it dismisses adDialog and shows the rewarded ad. Once the reward is earned, or if loading
 * fails while adDialog is still showing, unlockWall clears the premium flag, saves the unlocked id
 * and downloads the wall at pendingIndex. The rewarded flag carries the reward across to
 * onAdClosed.
 */
package app.galralor;

import android.app.Dialog;

import rewarded.AdListener2;
import rewarded.AdManager;
import app.ads.init.BaseWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;

public class GalraLorAdListener implements AdListener2 {

    public final DoubleWallpaperActivity activity;
    public final PkgHDWall wall;
    public boolean rewarded;

    public GalraLorAdListener(DoubleWallpaperActivity activity, PkgHDWall wall) {
        this.activity = activity;
        this.wall = wall;

        this.rewarded = false;
    }


    public final void unlockWall() {
        // Non-premium walls are left alone, so no id is saved and no download starts.
        if (!wall.isPremium()) {

            return;
        }


        wall.setIsPremium("0");
        // Unlocked ids for this screen carry a "d_" prefix, e.g. image id 42 is saved as "d_42".
        String unlockedId = "d_" + wall.getImgId();
        BaseWallpaperActivity.addUnlockedItemId(activity, unlockedId);

        DoubleWallpaperActivity activity1 = activity;
        activity1.downloadWall(activity1.pendingIndex);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.rewarded = false;
        if (!activity.isFinishing()) {
            Dialog dialog = activity.adDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.adDialog.dismiss();


                // A failed load still unlocks the wall, but only when adDialog was showing and the
                // activity isn't finishing.
                unlockWall();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (!activity.isFinishing()) {
            Dialog dialog = activity.adDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.adDialog.dismiss();


                this.rewarded = false;
                AdManager.showRewardedAd(activity);
            }
        }
    }

    @Override
    public void onAdFinished() {
    }

    @Override
    public void onRewardedAdCompleted() {
        this.rewarded = true;
        Dialog dialog = activity.adDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.adDialog.dismiss();
        }


        unlockWall();
    }

    @Override
    public void onAdClosed() {
        if (rewarded) {
            final Dialog dialog = activity.adDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.adDialog.dismiss();
            }


            unlockWall();
        }
    }

}
