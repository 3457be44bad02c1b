/*
 * Shows VideoDetailFragment2 in frame_layout, passing the intent extras as its arguments. The
 * activity's own back button is routed to onBackPressed.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ads.init.BaseWallpaperActivity;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import app.wallpaper.blur.VideoDetailFragment2;

import app.wallpaper.WallpaperUtils;

public class ActivityLiveVideoPreview extends BaseWallpaperActivity {

    public FragmentManager fragmentManager;
    public VideoDetailFragment2 previewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate and setContentView because Android
        // requires window features to be requested before content is set.
        WallpaperUtils.requestNoTitle(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_detail_act);
        fragmentManager = getSupportFragmentManager();
        previewFragment = new VideoDetailFragment2();
        previewFragment.setArguments(getIntent().getExtras());
        fragmentManager.beginTransaction().replace(R.id.frame_layout, previewFragment).commit();
        // Registers this activity with the application-wide activity counter.
        ForeverPicApplication.instance.incrementActivityCount();

        findViewById(R.id.ivBackBtn).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
    }
}
