package app.wallpaper.blur;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import ads.AdManager;
import dialog.PremiumUnlockDialog;

/**
 * Shows a loading state on the unlock button and requests a rewarded ad for this wallpaper.
 */
public class AdButtonClickListener implements View.OnClickListener {

    public final VideoDetailFragment fragment;
    public final PkgHDWall wall;

    public AdButtonClickListener(VideoDetailFragment fragment, PkgHDWall wall) {
        this.fragment = fragment;
        this.wall = wall;
    }

    @Override
    public void onClick(View view) {
        PremiumUnlockDialog premiumUnlockDialog = this.fragment.premiumDialog;
        // Clearing the listener stops repeated taps from starting more ad loads while one is
        // pending.
        premiumUnlockDialog.unlockButton.setOnClickListener(null);
        premiumUnlockDialog.unlockButton.setText("Loading Ads...");

        final VideoDetailFragment videoDetailFragment = this.fragment;
        PkgHDWall pkgHDWall = this.wall;
        AdManager.getInstance(videoDetailFragment.getActivity()).loadRewardedAd(videoDetailFragment.getActivity(), new RewardedAdListener(videoDetailFragment, pkgHDWall));
    }
}
