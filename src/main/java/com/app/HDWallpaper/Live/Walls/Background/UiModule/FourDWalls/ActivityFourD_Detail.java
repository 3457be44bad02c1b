/*
 * Shows the detail layout and adds the detail fragment only on a fresh start; after a recreation
 * the fragment manager restores the fragment itself. The shared wallpaperUpdated flag is reset
 * only at that fresh start. Both the on-screen back button and the system back go through the
 * app-wide finish-with-ad path.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls;

import android.os.Bundle;
import android.view.View;

import app.ads.init.BaseWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

/**
 * Hosts FourDDetailFragment, which gets the launch extras as its arguments.
 */
public class ActivityFourD_Detail extends BaseWallpaperActivity {
    /**
     * Static, so it outlives this activity instance; it is cleared each time the screen opens
     * without saved state.
     */
    public static boolean wallpaperUpdated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_detail_act);
        if (savedInstanceState == null) {
            wallpaperUpdated = false;
            FourDDetailFragment fragment = new FourDDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
        }
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Counts this screen with the application object on every creation, including recreations.
        ForeverPicApplication.instance.incrementActivityCount();
    }

    @Override
    public void onBackPressed() {
        ForeverPicApplication.finishWithAd(this, null, true);
    }
}
