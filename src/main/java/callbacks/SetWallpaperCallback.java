/*
 * The battery-check callback of the 4K detail screen. It works from the fragment's fields: the
 * current wallpaper info, the image path, the app data and the wall list.
 */
package callbacks;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import app.ads.init.BaseWallpaperActivity;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKDetailFragment;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.app.hdwallpaper.live.walls.background.R;

/**
 * Sets the 4K wallpaper once the battery check has answered: with the 4K service already running
 * it only asks and stores the new image; otherwise it opens the live wallpaper chooser on the
 * service, whose result the fragment handles.
 */
public class SetWallpaperCallback implements BaseWallpaperActivity.BatteryCallback {
    /**
     * Read at callback time, so its fields must be set before the battery check answers.
     */
    public final FourKDetailFragment fragment;

    public SetWallpaperCallback(FourKDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBatteryResult(boolean isOptimized) {
        // Active when the system's current wallpaper component is the 4K live wallpaper service.
        boolean active = fragment.wallpaperInfo1 != null && fragment.wallpaperInfo1.getComponent().getClassName()
                .equals(FourKLiveWallpaperService.class.getCanonicalName());
        // With auto wallpaper off, this path is never taken and the chooser always opens.
        if (ThemeConfig.autoWallpaperEnabled && (active || FourKLiveWallpaperService.instance != null)) {
            WallpaperUtils.showYesNoDialog(fragment.getActivity(), "Info", "Are you sure want to change 4K Wallpaper?",
                    new WallpaperUtils.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The flag and the new path are set before the wallpaper list is
                            // stored for the second type.
                            ActivityFourKDetail.wallpaperChanged = true;
                            fragment.appData.setWallpaperPath(fragment.imagePath);
                            ForeverPicApplication.setWallpaperOfType(ForeverPicApplication.typeSecond, fragment.wallModelList);
                            WallpaperUtils.showSuccessSnackbar(fragment.getActivity(), "Wallpaper Updated.", 0);
                        }
                    });
            return;
        }
        // The chooser's preview engine shows this image before the choice is made.
        fragment.appData.preferences.edit().putString("four_k_wallpaper_path_temp", fragment.imagePath).commit();
        try {
            // Asks the system to preview this app's service directly.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(fragment.getActivity(), FourKLiveWallpaperService.class));
            // Request code 200 sends the result to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 200);
        } catch (Exception e) {
            // Devices without the direct preview get the general live wallpaper chooser instead.
            try {
                fragment.startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), 200);
            } catch (Exception e2) {
                // Only when both intents fail to start does the user see a toast.
                Toast.makeText(fragment.getActivity(), R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
            }
        }
    }
}
