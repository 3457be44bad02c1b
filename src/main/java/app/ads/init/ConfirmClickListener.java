/*
 * On the confirm button, dismisses the dialog and clears the batteryPromptShown and skipNextShow
 * flags. It then asks for a battery-optimization exemption for the host, passing 103.
 */
package app.ads.init;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.content.DialogInterface;

import app.wallpaper.WallpaperUtils;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BaseWallpaperActivity host;

    public ConfirmClickListener(BaseWallpaperActivity host) { this.host = host; }

    @Override
    public void onClick(DialogInterface d, int w) {
        d.dismiss();
        BaseWallpaperActivity.batteryPromptShown = false;
        CustomAppOpenManager.skipNextShow = false;
        WallpaperUtils.requestBatteryOptimizationExemption(host, 103);
    }
}
