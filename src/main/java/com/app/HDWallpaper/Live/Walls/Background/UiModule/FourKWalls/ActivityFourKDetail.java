/*
 * Shows the detail layout and adds the detail fragment only on a fresh start, resetting the static
 * wallpaperChanged flag at that moment. requestSetWallpaper lets the fragment route a set request
 * through the base activity's battery-optimisation check with its own callback. Both back paths
 * finish through the app-wide finish-with-ad helper.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls;

import android.os.Bundle;
import android.view.View;

import app.ads.init.BaseWallpaperActivity;
import callbacks.SetWallpaperCallback;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

/**
 * Hosts FourKDetailFragment, which gets the launch extras as its arguments.
 */
public class ActivityFourKDetail extends BaseWallpaperActivity {
    /**
     * Static flag that is reset to false only when the activity starts without saved state.
     */
    public static boolean wallpaperChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_detail_act);
        if (savedInstanceState == null) {
            wallpaperChanged = false;
            FourKDetailFragment fragment = new FourKDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
        }
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Counts this screen with the application object on every creation.
        ForeverPicApplication.instance.incrementActivityCount();
    }

    public void requestSetWallpaper(SetWallpaperCallback callback) {
        checkBatteryOptimization(callback);
    }

    @Override
    public void onBackPressed() {
        ForeverPicApplication.finishWithAd(this, null, true);
    }
}
