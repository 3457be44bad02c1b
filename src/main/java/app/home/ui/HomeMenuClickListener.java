/*
 * Runs the action for a tapped home menu item, chosen by comparing the tapped view's id with each
 * menu id in turn. Most items start another activity, either directly with startActivity or
 * through ForeverPicApplication.startActivityWithAd with false as its last argument. The others
 * share the app, open a store link, show the rate dialog or show the wallpaper-issue dialog. Any
 * exception thrown by a branch is caught and ignored, so a failing item does nothing.
 */
package app.home.ui;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import app.ads.init.BaseWallpaperActivity;
import app.wallpaper.WallpaperUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivitySetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.hdwallpaper.live.walls.background.R;

public class HomeMenuClickListener implements Runnable
{
    public final ActivityHome home;
    /**
     * The tapped view. Only its id is read, and only when run is called.
     */
    public final View view;

    public HomeMenuClickListener(final ActivityHome home, final View view) {
        this.home = home;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // An id that matches none of the branches below does nothing.
            final int id = this.view.getId();
            if (id == R.id.llMyFavorite) {
                Analytics.logEvent("Home_Screen", "Fav_age", "Fav_Page_Click");
                // The favorites and downloads items open the same ActivityFavorite screen. The
                // downloads branch differs only by adding the isDownload extra set to true.
                final Intent intent = new Intent(this.home, ActivityFavorite.class);
                this.home.startActivity(intent);
            }
            else if (id == R.id.llThemes) {
                final Intent intent2 = new Intent(this.home, ActivityThemeList.class);
                ForeverPicApplication.startActivityWithAd(this.home, intent2, false);
            }
            else if (id == R.id.llDoubleWallpaper) {
                final Intent intent3 = new Intent(this.home, DoubleWallpaperActivity.class);
                ForeverPicApplication.startActivityWithAd(this.home, intent3, false);
            }
            else if (id == R.id.llEdgeLighting) {
                final ActivityHome h2 = this.home;
        final boolean adsShown = ActivityHome.adsShown;
                // Runs on the home activity before the intent is built, so any values it stores
                // are in place when EdgeLightSettingsActivity starts.
                h2.setDefaultEdgeLightValues();
                final Intent edgeLight = new Intent(h2, EdgeLightSettingsActivity.class);
                ForeverPicApplication.startActivityWithAd(h2, edgeLight, false);
            }
            else if (id == R.id.llShareApp) {
                WallpaperUtils.shareApp(this.home);
            }
            else if (id == R.id.llMyDownloads) {
                Analytics.logEvent("Home_Screen", "Download_Page", "Download_Page_Click");
                final Intent intent4 = new Intent(this.home, ActivityFavorite.class);
                intent4.putExtra("isDownload", true);
                this.home.startActivity(intent4);
            }
            else if (id == R.id.llPlayQuiz) {
                // The CustomAds click event is logged only when openStoreLink returns true.
                if (BaseWallpaperActivity.openStoreLink(this.home, "https://799.set.qureka.com")) {
                    Analytics.logEvent("CustomAds", "Banner", "Click");
                }
            }
            else if (id == R.id.llRateUs) {
                // Sets the static skipNextShow flag on CustomAppOpenManager before the rate dialog
                // opens. This is the only branch that changes it.
                CustomAppOpenManager.skipNextShow = true;
                WallpaperUtils.showRateDialog(this.home, true);
            }
            else if (id == R.id.llAutoWallpaperChanger) {
                // Like the themes, double-wallpaper and edge-light items, this one launches
                // through startActivityWithAd. Favorites, downloads and settings call
                // startActivity directly.
                final Intent intent5 = new Intent(this.home, ActivityAutoWallSetting.class);
                ForeverPicApplication.startActivityWithAd(this.home, intent5, false);
            }
            else if (id == R.id.llSettings) {
                final Intent intent6 = new Intent(this.home, ActivitySetting.class);
                this.home.startActivity(intent6);
            }
            else if (id == R.id.llWallpaperNotWorking) {
                final ActivityHome h3 = this.home;
                final boolean adsShown = ActivityHome.adsShown;
                h3.showWallpaperIssueDialog();
            }
        }
        catch (Exception ex) {}
    }
}
