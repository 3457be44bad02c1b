/*
 * On the dismiss button, closes the dialog. If a callback was supplied, it reports false to that
 * callback and clears the host's stored batteryCallback field.
 */
package app.ads.init;

import android.content.DialogInterface;

public class DismissCallbackListener implements DialogInterface.OnClickListener {
    public final BaseWallpaperActivity host;
    public final BaseWallpaperActivity.BatteryCallback callback;

    public DismissCallbackListener(BaseWallpaperActivity host, BaseWallpaperActivity.BatteryCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        d.dismiss();
        if (callback != null) {
            callback.onBatteryResult(false);
            host.batteryCallback = null;
        }
    }
}
