/*
 * Handles the premium dialog's unlock button. It removes the button's listener so repeat taps
 * start no second request, shows a loading label, then asks the shared AdManager for a rewarded ad
 * whose events go to a RewardedAdCallback for this screen.
 */
package viewer;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import rewarded.AdManager;

import app.wallpaper.detail.RewardedAdCallback;

import java.util.Objects;

public class PremiumUnlockCallback implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;

    public PremiumUnlockCallback(ActivityWallpaperDetail activity, PkgHDWall wall) {
        this.detail = activity;
    }

    @Override
    public void onClick(View v) {
        detail.premiumDialog.actionButton.setOnClickListener(null);
        detail.premiumDialog.actionButton.setText("Loading Ads...");
        Objects.requireNonNull(detail);
        AdManager.getInstance(detail).loadRewardedAd(detail, new RewardedAdCallback(detail));
    }
}
