package app.wallpaper.detail;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import rewarded.AdManager;

import java.util.Objects;

public class AdGateClickListener implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;

    public AdGateClickListener(ActivityWallpaperDetail activity, PkgHDWall wall) {
        this.detail = activity;
    }

    @Override
    public void onClick(View v) {
        detail.premiumDialog.button.setOnClickListener(null);
        detail.premiumDialog.button.setText("Loading Ads...");
        Objects.requireNonNull(detail);
        AdManager.get(detail).show(detail, new RewardedAdCallback(detail));
    }
}
