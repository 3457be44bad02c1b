/*
 * Hosts VideoDetailFragment for a live video wallpaper, handing the activity's intent extras to it
 * as arguments, and shows a banner ad at the bottom. The window is laid out without limits; when a
 * navigation bar exists, a bottom view is stretched to its height and a divider is shown. The
 * static wallpaperChanged flag is reset on a fresh start. In onBackPressed it decides between
 * showing an interstitial directly and finishing through ForeverPicApplication.finishWithAd.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import ads.CustomAdsHelper;

import app.ads.init.BaseWallpaperActivity;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import app.wallpaper.blur.VideoDetailFragment;

import prefs.AppPreferences;

import app.wallpaper.WallpaperUtils;

public class ActivityLiveVideoDetail extends BaseWallpaperActivity {


    /**
     * Static and public, so it lives beyond this instance and can be set from outside the
     * activity. It is cleared only on a fresh start, so it survives recreation from saved state.
     */
    public static boolean wallpaperChanged;
    public VideoDetailFragment detailFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the display awake while the video detail is on screen. A failure here is
            // ignored and creation carries on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
        AppPreferences.getInstance(this);
        setContentView(R.layout.wallpaper_detail_live_act);

        String deviceId = WallpaperUtils.deviceId;
        // FLAG_LAYOUT_NO_LIMITS lets content extend under the system bars, which is why the bottom
        // view below is given the navigation bar's height.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        final int navigationBarHeight = WallpaperUtils.getNavigationBarHeight(this);

        if (WallpaperUtils.hasNavigationBar(this)) {
            final ImageView ivBottomView = ((ImageView) findViewById(R.id.ivBottomView));
            // The null checks let this code run with a layout that lacks these views.
            if (ivBottomView != null) {
                ivBottomView.getLayoutParams().height = navigationBarHeight;
            }
            final View viewBottomDivider = findViewById(R.id.viewBottomDivider);
            if (viewBottomDivider != null) {
                viewBottomDivider.setVisibility(View.VISIBLE);
            }
        } else {
            final View viewBottomDivider = findViewById(R.id.viewBottomDivider);
            if (viewBottomDivider != null) {
                viewBottomDivider.setVisibility(View.GONE);
            }
        }

        fragmentManager = getSupportFragmentManager();
        // A null bundle means a first launch rather than a recreation.
        if (savedInstanceState == null) {
            wallpaperChanged = false;
        }
        detailFragment = new VideoDetailFragment();
        detailFragment.setArguments(getIntent().getExtras());
        // Replaces whatever is in frame_layout with the new fragment.
        fragmentManager.beginTransaction().replace(R.id.frame_layout, detailFragment).commit();
        findViewById(R.id.AdContainer1).setVisibility(View.VISIBLE);
        // Posting defers loadBanner until after onCreate returns, once the container is attached.
        findViewById(R.id.AdContainer1).post(
                new Runnable() {
                    public void run() {
                        loadBanner("");
                    }
                });

        // back button behaves like the system back key
        findViewById(R.id.ivBackBtn).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        ForeverPicApplication.instance.incrementActivityCount();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Committing after the state has been saved can throw IllegalStateException, which is
            // caught and printed here.
            fragmentManager.beginTransaction().remove(detailFragment).commit();
            detailFragment = null;
            fragmentManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // default Back button overrided for Showing Interstetial ad
    @Override
    public void onBackPressed() {
        // Only when wallpaperChanged is set and the remote flag allows it. Click count and
        // lastAdShownTime are reset so the interstitial is not held back by the timing rule.
        if (ActivityLiveVideoDetail.wallpaperChanged && ForeverPicApplication.instance.getExtras().isBackPressAdsAfterSetLive()) {
            // With an ad ready, the interstitial is shown and no finish() follows here. Without
            // one, the activity simply finishes.
            if (CustomAdsHelper.getInstance(ActivityLiveVideoDetail.this).isAnyAdLoaded()) {
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.lastAdShownTime = 0;
                CustomAdsHelper.showAd(ActivityLiveVideoDetail.this, null, -1, true, true);
            } else {
                if (CustomAdsHelper.getInstance(ActivityLiveVideoDetail.this).isAnyAdLoaded())
                    CustomAdsHelper.increaseClick();
                finish();
            }
            // Returning here skips the ordinary finishWithAd path below.
            return;
        }
        // The ordinary exit hands finishing, and any ad, to the application class.
        ForeverPicApplication.finishWithAd(ActivityLiveVideoDetail.this, null, true);

    }
}
