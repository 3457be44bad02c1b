/*
 * Handles a tap on the premium unlock dialog's action button by requesting a rewarded ad for one
 * wallpaper; each tap gets a fresh RewardedAdListener that carries the fragment and wallpaper into
 * the ad callbacks.
 */
package app.wallpaper.blur;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import rewarded.AdManager;
import dialogs.PremiumUnlockDialog;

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
        // Detaching the listener keeps further taps from queuing more ad loads while this one is
        // pending.
        premiumUnlockDialog.actionButton.setOnClickListener(null);
        premiumUnlockDialog.actionButton.setText("Loading Ads...");

        final VideoDetailFragment videoDetailFragment = this.fragment;
        PkgHDWall pkgHDWall = this.wall;
        AdManager.getInstance(videoDetailFragment.getActivity()).loadRewardedAd(videoDetailFragment.getActivity(), new RewardedAdListener(videoDetailFragment, pkgHDWall));
    }
}
