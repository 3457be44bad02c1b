/*
 * One object serves as the dialog button's click listener and as the rewarded ad's callbacks. A
 * click disables the button and loads an ad; once it loads, the dialog closes and the ad is shown.
 * The rewarded flag, set by onRewardedAdCompleted, decides whether closing the ad unlocks. Both
 * the reward and the close call unlock(), which returns at once unless the wall is still premium
 * and sets it to "0" before going on.
 */
package fourd;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDDetailFragment;

import app.ads.init.BaseWallpaperActivity;
import rewarded.AdListener2;
import rewarded.AdManager;

/**
 * Unlock button of the 4D premium dialog: loads a rewarded ad and, once it is watched, keeps the
 * id as "3D_" + id and goes on to set the wallpaper.
 */
public class PremiumUnlockCallback implements View.OnClickListener, AdListener2 {
    public final FourDDetailFragment fragment;
    public final PkgFourDWalls wall;
    public boolean rewarded;

    public PremiumUnlockCallback(FourDDetailFragment fragment, PkgFourDWalls wall) {
        this.fragment = fragment;
        this.wall = wall;
    }

    @Override
    public void onClick(View v) {
        // Removing the listener stops repeated taps from starting more ad loads.
        fragment.unlockDialog.actionButton.setOnClickListener(null);
        fragment.unlockDialog.actionButton.setText("Loading Ads...");
        AdManager.getInstance(fragment.getActivity()).loadRewardedAd(fragment.getActivity(), this);
    }

    public final void dismissDialog() {
        if (fragment.unlockDialog != null && fragment.unlockDialog.isShowing()) {
            fragment.unlockDialog.dismiss();
        }
    }

    @Override
    public void onAdLoaded() {
        if (FourDDetailFragment.isActivityUnavailable(fragment) || fragment.unlockDialog == null) return;
        dismissDialog();
        // Reset before showing, so only a reward from this ad counts.
        rewarded = false;
        AdManager.showRewardedAd(fragment.getActivity());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        rewarded = false;
        // On failure the dialog just closes and nothing is unlocked.
        if (!FourDDetailFragment.isActivityUnavailable(fragment)) dismissDialog();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        if (rewarded) {
            dismissDialog();
            unlock();
        }
    }

    @Override
    public void onRewardedAdCompleted() {
        rewarded = true;
        dismissDialog();
        unlock();
    }

    public final void unlock() {
        if (!wall.isPremium() || FourDDetailFragment.isActivityUnavailable(fragment)) return;
        wall.setIsPremium("0");
        BaseWallpaperActivity.addUnlockedItemId(fragment.getActivity(), "3D_" + wall.getImgId());
        // Passes rewarded, which is true when the reward callback ran for this ad.
        fragment.applyWallpaper(rewarded);
    }
}
